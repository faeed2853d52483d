/*
 * Declares a single method that takes a JSON object to pass on.
 */
package com.jy.sdk;

import org.json.JSONObject;

public interface IGameToJS {
    void sendToJs(JSONObject json);
}
