/*
 * A single hook that queries an order by its number, given a context, the PayInfo and a
 * PayListener.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import android.content.Context;

import com.synono.sdk.core.openapi.base.open.bean.PayInfo;

/**
 * Asks the server for the state of an order.
 */
public interface QueryOrderListener {
    void queryOrder(Context context, String orderNo, PayInfo payInfo, PayListener payListener);
}
