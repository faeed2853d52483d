/*
 * Routes payment commands from the game to overridable preOrder and pay hooks, both no-ops here.
 */
package com.jy.sdk.base;

import org.json.JSONObject;

public class BasePay extends SdkBase implements IPay {
    @Override
    public void dispatch(JSONObject params) {
        String method = params.optString("method");
        // All fields are read before the switch for every method; payCode feeds itemName and money
        // feeds singlePrice, each defaulting to 0 or an empty string when absent.
        int payPos = params.optInt("payPos");
        String itemName = params.optString("payCode");
        int singlePrice = params.optInt("money");
        switch (method) {
            case "preOrder":
                preOrder(payPos, itemName, singlePrice);
                break;
            case "pay":
                pay(payPos, itemName, singlePrice);
                break;
            default:
                super.dispatch(params);
        }
    }

    public void preOrder(int payPos, String itemName, int singlePrice) {

    }

    public void pay(int payPos, String itemName, int singlePrice) {

    }
}
