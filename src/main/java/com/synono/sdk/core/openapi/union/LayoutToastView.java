/*
 * Uses MarginToastView's stored placement with a null style, and replaces only createView to
 * inflate its own layout.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A toast drawn from a layout (its text goes to the TextView with id android:id/message, or to
 * the layout's root when that is a TextView), at this gravity, offsets and margins.
 */
public class LayoutToastView extends MarginToastView {

    private final int layoutId;

    public LayoutToastView(int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        super(null, gravity, xOffset, yOffset, horizontalMargin, verticalMargin);
        this.layoutId = layoutId;
    }

    @Override
    public View createView(Context context) {
        // A fresh view is inflated on each call, and the null parent means the root's layout
        // params from the XML are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
