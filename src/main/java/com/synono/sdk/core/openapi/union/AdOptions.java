/*
 * Immutable pairing of an AdHandler with an enabled flag; the no-argument constructor gives a
 * disabled instance with a null handler.
 */
package com.synono.sdk.core.openapi.union;

public final class AdOptions {

    public final boolean enabled;
    public final AdHandler handler;

    public AdOptions() {
        this(null, false);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdHandler getHandler() {
        return handler;
    }

    public AdOptions(AdHandler handler, boolean enabled) {
        this.enabled = enabled;
        this.handler = handler;
    }
}
