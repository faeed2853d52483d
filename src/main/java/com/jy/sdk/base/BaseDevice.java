/*
 * Dispatches device commands such as vibration and system-info requests, replying to the game
 * through sendMessage, which wraps a payload in a "device" module envelope for SDKMgr.
 */
package com.jy.sdk.base;

import android.util.Log;

import com.jy.sdk.SDKMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDevice extends SdkBase implements IDevice {
    @Override
    public void dispatch(JSONObject params) {
        String method = params.optString("method");
        switch (method) {
            case "vibrate":
                int type = params.optInt("type");
                vibrate(type);
                break;
            case "getSystemInfo":
                getSystemInfo();
                break;
            default:
                super.dispatch(params);
        }
    }

    public void vibrate(int type) {

    }

    public void getSystemInfo() {
    	Log.i("BaseDevice","getSystemInfo");
        // The reply here has a fixed appName and no other system fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "getSystemInfo");
            jsonObject.put("appName", "test");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(jsonObject);
    }

    public void sendMessage(JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module", "device");
            // The payload's method is copied to the top level and the payload is also nested
            // whole, so getSystemInfo yields
            // {"module":"device","method":"getSystemInfo","data":{"method":"getSystemInfo","appName":"test"}}.
            if (data.has("method")) jsonObject.put("method", data.getString("method"));
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKMgr.getInstance().sendToGame(jsonObject);
    }
}
