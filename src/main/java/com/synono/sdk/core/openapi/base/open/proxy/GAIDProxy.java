/*
 * Starts GAID setup through initGAID with a context and listener; separate getters return the GAID
 * string and an int error code.
 */
package com.synono.sdk.core.openapi.base.open.proxy;

import android.content.Context;

import com.synono.sdk.core.openapi.base.open.listener.GAIDListener;

public interface GAIDProxy {

    void initGAID(Context context, GAIDListener listener);

    int getErrorCode();

    String getGAID();
}
