package com.synono.sdk.core.openapi.base.open.proxy;

import android.app.Activity;
import android.app.Application;

import com.synono.sdk.core.openapi.base.open.bean.PayInfo;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.PayListener;

import java.util.Map;

/**
 * @description 支付代理
 */
public interface PayProxy{

    /**
     * 初始化
     * @param application application
     */
    void initPay(Application application);

    /**
     * 设置全局监听
     * @param globalListener 全局监听
     */
    void setGlobalListener(GlobalListener globalListener);

    /**
     * 获取额外支付参数
     * @param activity activity
     * @param payInfo 支付信息
     * @param roleInfo 游戏角色信息
     * @return 额外支付参数
     */
    Map<String, String> extraPayParams(Activity activity, PayInfo payInfo, RoleInfo roleInfo);

    /**
     * 支付
     * @param activity activity
     * @param payInfo 支付信息
     * @param roleInfo 游戏角色信息
     * @param total 实际支付金额
     * @param orderId 支付金额订单ID
     * @param extraParams 拓展参数
     * @param listener 支付监听
     */
    void pay(Activity activity, PayInfo payInfo, RoleInfo roleInfo, double total, String orderId, Map<String, String> extraParams, PayListener listener);
}
