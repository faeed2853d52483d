/*
 * Answers a getSystemInfo request with a fixed JSON reply holding method, appName and appVersion,
 * passed to the inherited sendMessage; the reply is sent even if a put throws, since the exception
 * is only printed.
 */
package com.jy.sdk;

import com.jy.sdk.base.BaseDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidDevice extends BaseDevice {

    @Override
    public void getSystemInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("method", "getSystemInfo");
            json.put("appName", "test");
            json.put("appVersion", "1.0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.sendMessage(json);
    }
}
