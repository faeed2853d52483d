/*
 * Adds static session state shared by every manager instance, plus one InitRequester for each
 * instance.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;

/**
 * Base of the SDK's managers (core, user, pay): the shared session of {@link BaseController}.
 */
public class GameSdkBase extends BaseController {

    /**
     * The game role reported last (pay needs it), and the intervals from the last login.
     */
    public static RoleInfo roleInfo;
    public static ServerPingConfig serverPing;
    public static FcmConfig fcmConfig;

    /**
     * static final, so every manager reads and writes the same UserStore.
     */
    public static final UserStore userDataStore = new UserStore();

    public final InitRequester initRequester = new InitRequester();
}
