/*
 * Channel pay base that records what a payment needs and relays its results. pay keeps the
 * callback_url extra as mNotifyUrl and stores the caller's listener. The three PayListener
 * callbacks forward to that stored listener and do nothing if none was stored. Because the class
 * implements PayListener itself, it can be handed to a payment flow as the result listener.
 */
package com.synono.sdk.core.channel.yongwang.union;

import android.app.Activity;

import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.PayListener;
import com.synono.sdk.core.openapi.base.open.plugin.IPay;
import com.synono.sdk.core.openapi.base.open.proxy.PayProxy;

import java.util.Map;

/**
 * 类 名：YongwangPay
 */
public abstract class YongwangPay extends IPay implements PayProxy, PayListener {

    protected GlobalListener mGlobalListener;
    protected PayListener mPayListener;
    protected String mNotifyUrl = "";

    @Override
    public void setGlobalListener(final GlobalListener globalListener) {
        if (globalListener != null) {
            mGlobalListener = globalListener;
        }
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo, final RoleInfo roleInfo, final double total, final String orderId, final Map<String, String> extraParams, final PayListener payListener) {

        // extraParams must not be null, since containsKey is called on it; without a callback_url
        // key, the URL from an earlier payment (initially "") is kept.
        if (extraParams.containsKey("callback_url")) {
            mNotifyUrl = extraParams.get("callback_url");
        }

        // A null payListener keeps the listener from an earlier pay call, so this payment's
        // results go there.
        if (payListener != null) {
            mPayListener = payListener;
        }
    }


    @Override
    public void onPaySuccess() {
        if (null != mPayListener) mPayListener.onPaySuccess();
    }

    @Override
    public void onPayFailure(final int errorCode, final String errorMessage) {
        if (null != mPayListener) mPayListener.onPayFailure(errorCode, errorMessage);
    }

    @Override
    public void onPayCancel() {
        if (null != mPayListener) mPayListener.onPayCancel();
    }
}
