package com.synono.sdk.core.openapi.base.open.plugin;

import com.synono.sdk.core.openapi.union.BaseController;

/**
 * IExtra API
 */
public abstract class IExtra extends BaseController {

}
