/*
 * Shared instance that answers tracking calls; the only event, a purchase, writes its order number
 * and price to the info log.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;

import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

/**
 * Where the SDK's tracking events go (the TrackerProxy events). This build ships no tracker, so an
 * event is only logged.
 */
public class SdkEventCenter {

    public static SdkEventCenter getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final SdkEventCenter INSTANCE = new SdkEventCenter();
    }

    /**
     * Cached orders are queried on every poll.
     */
    public boolean isOrderQueryEnabled() {
        // Fixed at true; nothing here turns it off.
        return true;
    }

    public void onEvPurchase(Activity activity, PayInfo payInfo) {
        // payInfo is read without a null check, so it must not be null.
        LogUtils.i("购买事件：订单号：" + payInfo.getOrderNo() + " | 金额：" + payInfo.getPrice());
    }
}
