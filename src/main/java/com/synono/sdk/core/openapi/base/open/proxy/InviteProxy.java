package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.listener.InviteListener;

/**
 * @description 邀请代理
 */
public interface InviteProxy {

    /**
     * 初始化
     * @param application application
     */
    void initInvite(Application application);

    /**
     * 邀请好友
     * @param activity activity
     * @param listener 邀请监听
     */
    void inviteFriends(Activity activity, InviteListener listener);
}
