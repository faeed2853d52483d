package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.data.ADAction;
import com.synono.sdk.core.openapi.base.open.data.ADStyle;

import java.util.Map;

/**
 * @description 追踪代理
 */
public interface TrackerProxy {

    /**
     * 初始化
     * @param application application
     */
    void initTracker(Application application);

    /**
     * 获取Aid
     * @param context context
     * @return Aid
     */
    String getAid(Context context);

    /**
     * 获取追踪参数
     * @param context context
     * @return 追踪参数
     */
    Map<String, String> getTrackerParams(Context context);

    /**
     * 激活
     * @param activity activity
     */
    void onEvActive(Activity activity);

    /**
     * 登录
     * @param activity activity
     */
    void onEvLogin(Activity activity);

    /**
     * 注册
     * @param activity activity
     */
    void onEvRegister(Activity activity);

    /**
     * 注销
     * @param activity activity
     */
    void onEvLogout(Activity activity);

    /**
     * 创建角色
     * @param activity activity
     * @param roleInfo 游戏角色信息
     */
    void onEvCreateRole(Activity activity, RoleInfo roleInfo);

    /**
     * 进入游戏
     * @param activity activity
     * @param roleInfo 游戏角色信息
     */
    void onEvEnterGame(Activity activity, RoleInfo roleInfo);

    /**
     * 角色升级
     * @param activity activity
     * @param roleInfo 游戏角色信息
     */
    void onEvRoleLevel(Activity activity, RoleInfo roleInfo);

    /**
     * 支付
     * @param activity activity
     * @param payInfo 支付信息
     */
    void onEvPurchase(Activity activity, PayInfo payInfo);

    /**
     * 暂停
     * @param activity activity
     */
    void onEvPause(Activity activity);

    /**
     * 恢复
     * @param activity activity
     */
    void onEvResume(Activity activity);

    /**
     * 广告行为
     * @param context 上下文
     * @param adId 广告id
     * @param adPosId 广告位id
     * @param adStyle 广告类型
     * @param adAction 广告行为
     * @param adName 广告名称
     * @param adExtra 广告额外信息
     */
    void onEvAd(Context context, String adId, String adPosId, ADStyle adStyle, ADAction adAction, String adName, String adExtra);
}
