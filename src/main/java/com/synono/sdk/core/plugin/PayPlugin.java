/*
 * Takes the payment flow from YongwangPay and supplies no extra order parameters; initPay does
 * nothing.
 */
package com.synono.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.channel.yongwang.union.YongwangPay;
import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.PayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * description : 支付插件
 */
public class PayPlugin extends YongwangPay {

    @Override
    public void initPay(Application application) {
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, RoleInfo roleInfo, double total, String orderId, Map<String, String> extraParams, PayListener payListener) {
        // The whole payment, listener included, is handed to YongwangPay.pay with every argument
        // as given.
        super.pay(activity, payInfo, roleInfo, total, orderId, extraParams, payListener);
        if (activity != null) {
            activity.runOnUiThread(() -> {
            });
        }
    }

    @Override
    public Map<String, String> extraPayParams(Activity activity, PayInfo payInfo, RoleInfo roleInfo) {
        // No extra payment parameters are supplied: an empty map, as PayHandler adds it to the order.
        return new HashMap<>();
    }
}
