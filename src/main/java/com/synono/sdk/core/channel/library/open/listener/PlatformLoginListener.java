package com.synono.sdk.core.channel.library.open.listener;

import java.util.Map;

/**
 * 登录监听
 */
public interface PlatformLoginListener {
    /**
     * 平台登录成功
     *
     * @param platformToken 平台用户token
     * @param loginResultInfo 平台扩展信息
     */
    void onPlatformLoginSuccess(String platformToken, Map<String, String> loginResultInfo);

    /**
     * 平台登录失败
     *
     * @param errorCode 错误code
     * @param errorMsg 错误msg
     */
    void onPlatformLoginFailure(int errorCode, String errorMsg);
}
