package com.synono.sdk.core.openapi.base.open.plugin;

import com.synono.sdk.core.openapi.union.BaseController;

/**
 * IPay API
 */
public abstract class IPay extends BaseController {

}
