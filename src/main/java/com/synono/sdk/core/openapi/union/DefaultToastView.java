/*
 * Every method returns null or zero, which the CustomToastView contract reads as the system's text
 * toast in the system's placement.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;
import android.view.View;

/**
 * The system's text toast in the system's place.
 */
public class DefaultToastView implements CustomToastView<View> {

    @Override
    public View createView(Context context) {
        // Null means no custom view, so the system's text toast is used.
        return null;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public float getHorizontalMargin() {
        return 0;
    }

    @Override
    public float getVerticalMargin() {
        return 0;
    }
}
