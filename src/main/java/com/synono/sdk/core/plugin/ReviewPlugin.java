/*
 * Starts the in-app review flow through WCommercialSDK on the UI thread; initReview does nothing.
 */
package com.synono.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.example.ad_lib.sdk.WCommercialSDK;
import com.synono.sdk.core.channel.library.open.logger.PlatformLogger;
import com.synono.sdk.core.openapi.base.open.listener.ReviewListener;
import com.synono.sdk.core.openapi.base.open.plugin.IExtra;
import com.synono.sdk.core.openapi.base.open.proxy.ReviewProxy;

/**
 * @Description 评价插件
 */
public class ReviewPlugin extends IExtra implements ReviewProxy {

    @Override
    public void initReview(Application application) {
    }

    @Override
    public void showInAppReview(Activity activity, ReviewListener reviewListener) {
        // A null activity does nothing, and reviewListener is never called on either path, so
        // callers get no completion signal from here.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                PlatformLogger.d("触发应用内评价");
                WCommercialSDK.INSTANCE.requestReview(activity);
            });
        }
    }
}
