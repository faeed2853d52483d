package com.synono.sdk.core.openapi.base.open.plugin;

import com.synono.sdk.core.openapi.union.BaseController;

/**
 * IAd API
 */
public abstract class IAd extends BaseController {

}
