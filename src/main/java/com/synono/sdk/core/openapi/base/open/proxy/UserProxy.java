package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.LoginListener;
import com.synono.sdk.core.openapi.base.open.listener.LogoutListener;

/**
 * 用户信息中间件接口
 */

public interface UserProxy {

    /**
     * 初始化
     * @param application application
     */
    void initUser(Application application);

    /**
     * 设置全局监听
     * @param globalListener 全局监听
     */
    void setGlobalListener(GlobalListener globalListener);

    /**
     * 登陆接口
     * @param activity activity
     * @param listener 登录监听
     */
    void login(Activity activity, LoginListener listener);

    /**
     * 登出接口 本接口不可用于平台切换与账号切换
     * @param activity activity
     * @param listener 注销监听
     */
    void logout(Activity activity, LogoutListener listener);

    /**
     * 创建角色
     * @param activity activity
     * @param roleInfo 游戏角色信息
     */
    void createRoleLog(Activity activity, RoleInfo roleInfo);

    /**
     * 进入游戏
     * @param activity activity
     * @param roleInfo 游戏角色信息
     */
    void enterGameLog(Activity activity, RoleInfo roleInfo);

    /**
     * 角色升级
     * @param activity activity
     * @param roleInfo 游戏角色信息
     */
    void roleLevelLog(Activity activity, RoleInfo roleInfo);
}
