/*
 * An AVLoadingIndicatorView that can be created from a Context alone and adds nothing else.
 */
package com.synono.sdk.core.openapi.base.open.view.custom;

import android.content.Context;

import com.synono.sdk.core.openapi.base.open.avi.AVLoadingIndicatorView;

public class LoadingView extends AVLoadingIndicatorView {
    public LoadingView(Context context) {
        super(context);
    }
}
