/*
 * Converts between dp and pixels using the display density and rounds to the nearest int.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;

/**
 * Unit conversions by the screen density.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * Density-independent pixels to pixels.
     */
    public static int toDip(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which the cast makes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
