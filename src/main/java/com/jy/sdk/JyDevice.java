/*
 * Handles device-level requests: a fixed getSystemInfo reply and two dispatched methods backed by
 * JYSDK. dispatch first forwards every call to the base class. For "Review" it opens the in-app
 * review, and for "getFuncSwitch" it queries one switch. Both answer later through sendMessage,
 * with a JSON object whose method field matches the request. Other method names get no reply from
 * this class. onCreate stores the activity that both SDK calls need.
 */
package com.jy.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.synono.sdk.core.openapi.JYSDK;
import com.synono.sdk.core.openapi.base.open.listener.FuncSwitchListener;
import com.synono.sdk.core.openapi.base.open.listener.ReviewListener;
import com.jy.sdk.base.BaseDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JyDevice extends BaseDevice {
    private Activity activity;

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
        // The reply is sent even if a put fails, since the exception is only printed.
        this.sendMessage(json);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        this.activity = activity;
        Log.d("mact", activity.toString());
    }

    @Override
    public void dispatch(String method, JSONObject json) {
        super.dispatch(method, json);
        if (method.equals("Review")) {
            // Both review outcomes reply with method Review and a success flag; the failure code
            // and message are not passed on.
            JYSDK.getInstance().showInAppReview(activity, new ReviewListener() {
                @Override
                public void onReviewComplete() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("method", "Review");
                        json.put("success", true);
                        sendMessage(json);
                    } catch (JSONException e) {
                        // JSON errors inside these callbacks are rethrown as unchecked exceptions
                        // and no reply is sent.
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onReviewFailure(int code, String msg) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("method", "Review");
                        json.put("success", false);
                        sendMessage(json);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }else  if (method.equals("getFuncSwitch")) {
            String data;
            String key;
            try {
                // The data field holds a JSON array as a string, and only its first element is
                // used as the key; for data ["shop"] the key is "shop".
                data=json.getString("data");
                JSONArray jsonArray=new JSONArray(data);
                key=jsonArray.getString(0);
            } catch (JSONException e) {
                // A missing data field, an unparsable array or an empty array throws here, before
                // any SDK call is made.
                throw new RuntimeException(e);
            }

            JYSDK.getInstance().getFuncSwitch(activity, key, new FuncSwitchListener() {
                @Override
                public void onSuccess(String key, boolean status) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("method", "getFuncSwitch");
                        // The key comes from the callback, so each reply names the switch it
                        // answers.
                        json.put("key", key);
                        json.put("status", status);
                        sendMessage(json);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }

                @Override
                public void onFailure(String key, int code, String msg) {
                    // A failed query is answered as the switch being off.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("method", "getFuncSwitch");
                        json.put("key", key);
                        json.put("status", false);
                        sendMessage(json);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }
}
