package com.synono.sdk.core.channel.library.open.listener;

import java.util.Map;

/**
 * 平台支付验单监听
 */
public interface PlatformVerifyPayListener {
    /**
     * 平台验单成功
     *
     * @param payResultInfo 平台扩展信息
     */
    void onVerifyPaySuccess(Map<String, String> payResultInfo);

    /**
     * 平台验单失败
     *
     * @param errorCode 错误code
     * @param errorMsg 错误msg
     */
    void onVerifyPayFailure(int errorCode, String errorMsg);

    /**
     * 验单完成
     */
    void onVerifyPayFinish();
}
