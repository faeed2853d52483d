/*
 * A single callback for every result kind: the GlobalCode tells which, with the result object and
 * a GlobalError alongside.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;

/**
 * The game's single listener for init, login, logout and pay results.
 */
public interface GlobalListener {
    void onResult(GlobalCode code, Object result, GlobalError error);
}
