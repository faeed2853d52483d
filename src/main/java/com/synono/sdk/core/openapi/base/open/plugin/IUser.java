package com.synono.sdk.core.openapi.base.open.plugin;

import com.synono.sdk.core.openapi.union.BaseController;

/**
 * IUser API
 */
public abstract class IUser extends BaseController {

}
