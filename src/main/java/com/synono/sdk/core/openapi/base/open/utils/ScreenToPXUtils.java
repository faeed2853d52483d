/*
 * Scales a design value by the ratio of the screen's pixel size to a fixed base. When the device
 * is in landscape, the width and height bases swap.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenToPXUtils {

    private static final int DEFAULT_WIDTH_BASE=1080;
    private static final int DEFAULT_HEIGHT_BASE=2310;

    private static int defaultHeightBase(Activity activity){
        return activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DEFAULT_WIDTH_BASE : DEFAULT_HEIGHT_BASE;
    }

    private static int defaultWidthBase(Activity activity){
        return activity != null  && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DEFAULT_HEIGHT_BASE : DEFAULT_WIDTH_BASE;
    }

    /**
     * A null activity skips the orientation check and uses the portrait base.
     */
    public static float toHeightPx(Activity activity, float height){
        return toHeightPx(activity,height,defaultHeightBase(activity));
    }

    public static float toWidthPx(Activity activity, float width){
        return toWidthPx(activity,width,defaultWidthBase(activity));
    }

    public static float toHeightPx(Activity activity, float height, int base){
        // The arithmetic is done in float, with no rounding. For example, with a 2400 px screen
        // height and base 2310, a height of 100 gives about 103.9 px.
        return height * ScreenUtils.getScreenHeight(activity) /base;
    }

    public static float toWidthPx(Activity activity, float width, int base){
        return width * ScreenUtils.getScreenWidth(activity) /base;
    }
}
