/*
 * Channel API base: showAppSplash hands the activity, orientation and listener to
 * PlatformSplashHelper.onSplashStart, and AppSplashActivity.onDestroy reports the end through
 * onSplashEnd. exitGame answers the back-press listener at once with false. setGlobalListener
 * keeps the listener for subclasses.
 */
package com.synono.sdk.core.channel.yongwang.union;

import android.app.Activity;

import com.synono.sdk.core.channel.library.open.helper.PlatformSplashHelper;
import com.synono.sdk.core.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.core.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.plugin.IAPI;
import com.synono.sdk.core.openapi.base.open.proxy.APIProxy;


public abstract class YongwangApi extends IAPI implements APIProxy {

    protected GlobalListener mGlobalListener;

    @Override
    public void showAppSplash(Activity activity, int orientation, AppSplashListener appSplashListener) {
        PlatformSplashHelper.onSplashStart(activity, orientation, appSplashListener);
    }

    @Override
    public void exitGame(Activity activity, BackPressedListener backPressedListener) {
        if (backPressedListener != null) {
            backPressedListener.handleBackPressed(false);
        }
    }


    @Override
    public void setGlobalListener(final GlobalListener globalListener) {
        // A null argument leaves the earlier listener in place rather than clearing it.
        if (globalListener != null) {
            mGlobalListener = globalListener;
        }
    }

}
