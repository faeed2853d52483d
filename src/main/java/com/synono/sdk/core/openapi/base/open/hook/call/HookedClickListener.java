/*
 * Wraps an existing click listener so that a subclass check runs first on every click.
 */
package com.synono.sdk.core.openapi.base.open.hook.call;

import android.view.View;

public abstract class HookedClickListener implements View.OnClickListener {

    private View.OnClickListener origin;

    public void initOriginListener(View.OnClickListener originListener) {
        origin = originListener;
    }

    @Override
    public void onClick(View v) {
        // A false result, or no stored origin, swallows the click.
        if (clickCall(v) && origin != null) {
            origin.onClick(v);
        }
    }

    public abstract boolean clickCall(View v);

}
