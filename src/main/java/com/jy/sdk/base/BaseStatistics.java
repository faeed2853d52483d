/*
 * Forwards analytics events from the game to an overridable sendEvent hook, converting a JSON
 * array of parameters to a String array first.
 */
package com.jy.sdk.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseStatistics extends SdkBase implements IStatistics {
    @Override
    public void dispatch(JSONObject params) {
        String method = params.optString("method");
        String name = params.optString("name");
        String paramsStr = params.optString("params");
        String[] paramArray = null;
        try {
            // A missing "params" key reads as an empty string, which fails to parse, so paramArray
            // stays null and sendEvent still runs with null params.
            JSONArray jsonArray = new JSONArray(paramsStr);
            paramArray = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                paramArray[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (method) {
            case "sendEvent":
                sendEvent(name, paramArray);
                break;
            default:
                super.dispatch(params);
        }
    }

    public void sendEvent(String eventId, String[] params) {

    }
}
