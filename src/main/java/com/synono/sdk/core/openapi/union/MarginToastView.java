/*
 * Combines the view of another CustomToastView with this object's own gravity, offsets and
 * margins; the wrapped style's placement getters are never consulted. All values are fixed at
 * construction, so one instance always places toasts the same way.
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;
import android.view.View;

/**
 * Another toast style placed elsewhere: its view, at this gravity, offsets and margins.
 */
public class MarginToastView implements CustomToastView<View> {

    private final CustomToastView<?> style;
    private final int gravity;
    private final int xOffset;
    private final int yOffset;
    private final float horizontalMargin;
    private final float verticalMargin;

    public MarginToastView(CustomToastView<?> style, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.style = style;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public View createView(Context context) {
        // A null style yields a null view, which under the CustomToastView contract means the
        // system's text toast at this placement; otherwise a new view comes from the wrapped
        // style.
        return style == null ? null : style.createView(context);
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }
}
