/*
 * Loading spinner built on ProgressBar: it always runs indeterminate, uses the ball indicator by
 * default, and show and hide only switch visibility.
 */
package com.synono.sdk.core.openapi.base.open.avi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.synono.sdk.core.openapi.base.open.avi.indicators.BallSpinFadeLoaderIndicator;

/**
 * An indeterminate spinner drawn by an indicator drawable.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    private Drawable indicator;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
        setIndicator(new BallSpinFadeLoaderIndicator());
    }

    public void setIndicator(Drawable indicator) {
        // Kept so setIndicatorColor can reach the drawable; only a BallSpinFadeLoaderIndicator
        // takes the color, and other drawables ignore it.
        this.indicator = indicator;
        setIndeterminateDrawable(indicator);
    }

    public void setIndicatorColor(int color) {
        if (indicator instanceof BallSpinFadeLoaderIndicator) {
            ((BallSpinFadeLoaderIndicator) indicator).setColor(color);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, not INVISIBLE, so the hidden spinner takes no layout space.
        setVisibility(View.GONE);
    }
}
