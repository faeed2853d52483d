/*
 * String keys for platform parameters, adding IP, platform uid, signature, server URL, callback
 * URL and session keys to those inherited from IParamsConstants.
 */
package com.synono.sdk.core.channel.library.open.constants;

import com.synono.sdk.core.openapi.base.open.constants.IParamsConstants;

public interface PlatformParamsConstants extends IParamsConstants {
    /** IP */
    String IP = "ip";
    /** 平台 */
    String PLATFORM = "platform";
    /** 平台uid */
    String PF_UID = "pf_uid";
    /** 签名 */
    String SIGNATURE = "signature";
    /** 服务器url */
    String SERVER_URL = "server_url";
    /** 回调url */
    String CALLBACK_URL = "callback_url";
    /** 平台sessionId */
    String PF_SESSION = "pf_session";
}
