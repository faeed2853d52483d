/*
 * Rewrites the density fields of a Resources object's DisplayMetrics in place, so dp units follow
 * the shorter screen side; applyAutoSize is only an alias for adaptResources.
 */
package com.synono.sdk.core.openapi.union;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales a screen's own Resources copy so its layouts are drawn against a fixed design width:
 * the shorter screen side always spans {@link #DESIGN_WIDTH_DP} dp, whatever the device density.
 */
public final class AutoSizeHelper {

    public static final float DESIGN_WIDTH_DP = 360f;

    private AutoSizeHelper() {
    }

    public static void adaptResources(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int shorterSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A zero side would give density 0; returning early leaves the metrics untouched.
        if (shorterSide <= 0) {
            return;
        }
        // Taken before density changes so the user's font-size ratio survives: for example, 1440
        // px, density 3.5 and scaledDensity 3.85 give a ratio of 1.1, then density 4.0, densityDpi
        // 640 and scaledDensity 4.4.
        float fontScale = metrics.scaledDensity / metrics.density;
        metrics.density = shorterSide / DESIGN_WIDTH_DP;
        metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = metrics.density * fontScale;
    }

    public static void applyAutoSize(Resources resources) {
        adaptResources(resources);
    }
}
