/*
 * Declares auth event kinds and two data holders whose toString renders their fields as a JSON
 * string, which BaseAuth sends as message data.
 */
package com.jy.sdk.base;

import org.json.JSONException;
import org.json.JSONObject;

public interface IAuth extends IBase {
    /**
     * Sent by ordinal, so RealName is 0 and AntiAddiction is 1.
     */
    enum AuthEvent {
        RealName,  // 实名制
        AntiAddiction,  // 防沉迷
    }

    /**
     * Fields are package-private, so only code in this package can fill them; untouched ints
     * serialize as 0.
     */
    class IRealNameData {
        int register;  // 是否实名制
        int age;
        String name; // 名字
        String identify;  // 身份证
        int timeOut;
        int gameTime;

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("register", register);
                jsonObject.put("age", age);
                // JSONObject.put with a null value removes the key, so an unset name or identify
                // is left out of the output.
                jsonObject.put("name", name);
                jsonObject.put("identify", identify);
                jsonObject.put("timeOut", timeOut);
                jsonObject.put("gameTime", gameTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    class IAuthResultData {
        String nickName;
        String userId;
        String avatar;
        String city;
        int age;
        int sex;  // 性别
        String phone;  //  电话

        @Override
        public String toString() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("nickName", nickName);
                jsonObject.put("userId", userId);
                // The avatar field is written under the key "avater", so readers must use that
                // spelling.
                jsonObject.put("avater", avatar);
                jsonObject.put("city", city);
                jsonObject.put("age", age);
                jsonObject.put("sex", sex);
                jsonObject.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }
}
