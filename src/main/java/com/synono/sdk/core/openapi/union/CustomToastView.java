/*
 * Supplies a toast's view and its placement; implementations can be composed, as MarginToastView
 * gives another style's view a new placement.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;
import android.view.View;

/**
 * How a toast looks and where it sits. A gravity of 0 keeps the system's placement.
 */
public interface CustomToastView<V extends View> {

    /**
     * The toast's own view holding a TextView for the text, or null for the system's text toast.
     */
    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();

    float getHorizontalMargin();

    float getVerticalMargin();
}
