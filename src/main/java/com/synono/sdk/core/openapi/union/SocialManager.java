/*
 * Shared instance serving invite, share and review calls. The review plugin is loaded by class
 * name when the instance is built; if none is made the field stays null, and review calls then
 * fail the same way invite and share always do. Every failure logs the same message and gives code
 * -1 with it, and a null listener is skipped rather than called.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.bean.share.ShareContent;
import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;
import com.synono.sdk.core.openapi.base.open.listener.InviteListener;
import com.synono.sdk.core.openapi.base.open.listener.ReviewListener;
import com.synono.sdk.core.openapi.base.open.listener.ShareListener;
import com.synono.sdk.core.openapi.base.open.proxy.InviteProxy;
import com.synono.sdk.core.openapi.base.open.proxy.ReviewProxy;
import com.synono.sdk.core.openapi.base.open.proxy.ShareProxy;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

/**
 * Invite, share and in-app review. Review goes through its plugin; this build ships no invite or
 * share plugin, so those answer failure.
 */
public class SocialManager implements InviteProxy, ShareProxy, ReviewProxy {

    /**
     * Logged and given to the listener for every request that cannot be handled.
     */
    private static final String NOT_SUPPORTED = "暂无法处理该请求，当前渠道不支持该功能！";

    /**
     * Public and may be null; every use here checks it first.
     */
    public ReviewProxy reviewPlugin;

    public SocialManager() {
        // A null result is only logged; the review methods below fall back to the failure answer.
        reviewPlugin = (ReviewProxy) PluginFactory.newPlugin("com.synono.sdk.core.plugin.ReviewPlugin");
        if (reviewPlugin == null) {
            LogUtils.e("fail to new plugin: com.synono.sdk.core.plugin.ReviewPlugin");
        }
    }

    public static SocialManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        /**
         * Built on the first getInstance call, which is when the review plugin is loaded.
         */
        private static final SocialManager INSTANCE = new SocialManager();
    }

    /**
     * No invite plugin to set up, so nothing happens.
     */
    @Override
    public void initInvite(Application application) {
    }

    @Override
    public void inviteFriends(Activity activity, InviteListener listener) {
        // Logs and fails at once without using the activity.
        LogUtils.e(NOT_SUPPORTED);
        if (listener != null) {
            listener.onFailure(-1, NOT_SUPPORTED);
        }
    }

    /**
     * No share plugin to set up, so nothing happens.
     */
    @Override
    public void initShare(Application application) {
    }

    @Override
    public void share(Activity activity, ShareContent shareContent, ShareListener listener) {
        // Same failure as for invites: log, then code -1 to a non-null listener.
        LogUtils.e(NOT_SUPPORTED);
        if (listener != null) {
            listener.onFailure(-1, NOT_SUPPORTED);
        }
    }

    @Override
    public void initReview(Application application) {
        // Without a plugin initialisation is skipped silently; the failure surfaces later in
        // showInAppReview.
        if (reviewPlugin != null) {
            reviewPlugin.initReview(application);
        }
    }

    @Override
    public void showInAppReview(Activity activity, ReviewListener listener) {
        // Without a plugin the listener gets -1 and the shared message, and the method returns
        // before touching the plugin.
        if (reviewPlugin == null) {
            LogUtils.e(NOT_SUPPORTED);
            if (listener != null) {
                listener.onReviewFailure(-1, NOT_SUPPORTED);
            }
            return;
        }
        reviewPlugin.showInAppReview(activity, listener);
    }
}
