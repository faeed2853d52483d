package com.synono.sdk.core.openapi.base.open.plugin;

import com.synono.sdk.core.openapi.union.BaseController;

/**
 * ITrack API
 */
public abstract class ITrack extends BaseController {

}
