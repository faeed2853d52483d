/*
 * Adjusts an inherited user channel. Init and the platform login callbacks do nothing, and login
 * defers to the parent. Logout reports success without calling the parent, and the three role logs
 * forward to the matching inherited upload methods.
 */
package com.synono.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.channel.library.open.logger.PlatformLogger;
import com.synono.sdk.core.channel.yongwang.union.YongwangUser;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.LoginListener;
import com.synono.sdk.core.openapi.base.open.listener.LogoutListener;

import java.util.Map;

public class UserPlugin extends YongwangUser {

    @Override
    public void initUser(Application application) {

    }

    @Override
    public void onPlatformLoginSuccess(String uid, Map<String, String> extras) {

    }

    @Override
    public void onPlatformLoginFailure(int code, String msg) {

    }

    @Override
    public void login(Activity activity, LoginListener loginListener) {
        super.login(activity,loginListener);
        if(activity != null){
            // The posted runnable is empty, so this only queues a no-op on the UI thread after the
            // parent's login.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void logout(Activity activity, LogoutListener logoutListener) {
        PlatformLogger.d("注销账号");
        // Success is reported on the UI thread; with a null activity nothing is posted and
        // logoutListener gets no callback.
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    call_LogoutSuccess(logoutListener);
                }
            });
        }
    }

    @Override
    public void roleLevelLog(Activity activity, RoleInfo roleInfo) {
        uploadRoleInfo_LevelUp(activity,roleInfo);
    }

    @Override
    public void createRoleLog(Activity activity, RoleInfo roleInfo) {
        uploadRoleInfo_CreateRole(activity,roleInfo);
    }

    @Override
    public void enterGameLog(Activity activity, RoleInfo roleInfo) {
        uploadRoleInfo_EnterGame(activity,roleInfo);
    }
}
