package com.synono.sdk.core.openapi.union;

/**
 * Base of the SDK's managers (core, user, pay): the shared session of {@link BaseController}.
 */
public class GameSdkBase extends BaseController {
}
