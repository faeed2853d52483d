package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.bean.share.ShareContent;
import com.synono.sdk.core.openapi.base.open.listener.ShareListener;

/**
 * @description 分享代理
 */
public interface ShareProxy {

    /**
     * 初始化
     * @param application application
     */
    void initShare(Application application);

    /**
     * 分享
     * @param activity activity
     * @param shareContent 分享内容
     * @param listener 分享监听
     */
    void share(Activity activity, ShareContent shareContent, ShareListener listener);
}
