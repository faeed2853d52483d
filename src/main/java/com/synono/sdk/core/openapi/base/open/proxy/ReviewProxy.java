package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.listener.ReviewListener;

/**
 * @description 评价代理
 */
public interface ReviewProxy {

    /**
     * 初始化
     * @param application application
     */
    void initReview(Application application);

    /**
     * 触发评价
     * @param activity activity
     * @param listener 评价监听
     */
    void showInAppReview(Activity activity, ReviewListener listener);
}
