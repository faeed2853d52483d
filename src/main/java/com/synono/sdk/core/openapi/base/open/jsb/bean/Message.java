/*
 * Write-only carrier for one bridge message: its fields are set one by one and leave only as the
 * JSON string that toJson builds.
 */
package com.synono.sdk.core.openapi.base.open.jsb.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message between the page and the app: a call of a named handler, or the answer to one.
 */
public class Message {

    private String handlerName;
    private String data;
    private String callbackId;
    private String responseId;
    private String responseData;
    /**
     * type has no unset state: it defaults to 0 and is always written.
     */
    private int type;

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The message as the page's bridge script reads it; unset fields are left out.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so unset string fields do not
            // appear in the output.
            json.put("handlerName", handlerName);
            json.put("data", data);
            json.put("callbackId", callbackId);
            json.put("responseId", responseId);
            json.put("responseData", responseData);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
