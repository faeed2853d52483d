package com.synono.sdk.core.openapi.base.open.plugin;

import com.synono.sdk.core.openapi.union.BaseController;

/**
 * IAPI API
 */
public abstract class IAPI extends BaseController {

}
