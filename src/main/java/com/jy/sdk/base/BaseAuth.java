/*
 * Handles login-related commands from the game and sends auth results and events back through
 * SDKMgr. dispatch either starts auth or asks the overridable getters for data and turns the
 * answer into a message; sendResult and sendEvent both build an "auth" module object, adding
 * "data" only when the info string is non-null.
 */
package com.jy.sdk.base;

import com.jy.sdk.SDKMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAuth extends SdkBase implements IAuth {
    @Override
    public void dispatch(JSONObject params) {
        String method = params.optString("method");
        switch (method) {
            case "auth":
                auth();
                break;
            case "getAuthData":
                // The default getter returns null, so this path reports success false with no data
                // until a subclass returns an object; success depends only on the data being
                // non-null.
                IAuthResultData data = getAuthData();
                sendResult(data != null, data != null ? data.toString() : null);
                break;
            case "getRealNameData":
                IRealNameData realNameData = getRealNameData();
                // An event is sent even when no real-name data exists, carrying only the type.
                sendEvent(AuthEvent.RealName, realNameData != null ? realNameData.toString() : null);
                break;
            default:
                super.dispatch(params);
        }
    }

    public void auth() {

    }

    public IAuthResultData getAuthData() {
        return null;
    }

    public IRealNameData getRealNameData() {
        return null;
    }

    public void sendEvent(IAuth.AuthEvent authType, String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module", "auth");
            jsonObject.put("method", "onEvent");
            jsonObject.put("type", authType.ordinal());
            if (info != null)
                jsonObject.put("data", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKMgr.getInstance().sendToGame(jsonObject);
    }

    public void sendResult(boolean success, String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module", "auth");
            jsonObject.put("method", "onResult");
            jsonObject.put("success", success);
            if (info != null)
                jsonObject.put("data", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKMgr.getInstance().sendToGame(jsonObject);
    }
}
