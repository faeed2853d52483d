/*
 * Fixed endpoints for platform login, payment verification and game-currency deduction, added to
 * the URL constants inherited from IUrlConstants; each is a full HTTPS address.
 */
package com.synono.sdk.core.channel.library.open.constants;

import com.synono.sdk.core.openapi.base.open.constants.IUrlConstants;

public interface PlatformUrlConstants extends IUrlConstants {

    /**
     * 平台登录接口
     */
    String PLATFORM_LOGIN_URL = "https://sdk-api.example/api/v1/platform/login";

    /**
     * 平台支付验单接口
     */
    String PAY_VERIFY_URL = "https://sdk-api.example/api/v1/pay/verify";
    /**
     * 平台扣除游戏币接口
     */
    String MIDAS_CONSUME_URL = "https://sdk-api.example/api/v1/pay/midas/consume";
}
