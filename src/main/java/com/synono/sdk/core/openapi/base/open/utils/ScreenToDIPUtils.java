/*
 * Scales a design value by the ratio of the screen's dp size to a fixed base, then passes the
 * result through ConvertUtils.toDip. In landscape the width and height bases swap, so each axis is
 * still scaled against its own base.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenToDIPUtils {

    private static final int DEFAULT_WIDTH_BASE=411;
    private static final int DEFAULT_HEIGHT_BASE=879;

    private static int defaultHeightBase(Activity activity){
        return activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DEFAULT_WIDTH_BASE : DEFAULT_HEIGHT_BASE;
    }

    private static int defaultWidthBase(Activity activity){
        return activity != null  && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DEFAULT_HEIGHT_BASE : DEFAULT_WIDTH_BASE;
    }

    public static float toHeightDip(Activity activity,float height){
        // A null activity skips the orientation check and uses the portrait base.
        return toHeightDip(activity,height,defaultHeightBase(activity));
    }

    public static float toWidthDip(Activity activity,float width){
        return toWidthDip(activity,width,defaultWidthBase(activity));
    }

    public static float toHeightDip(Activity activity, float height, int base){
        // The screen height in pixels is first turned into dp. For example, with 800 dp and base
        // 879, a height of 100 gives 100 * 800 / 879, about 91.0, before toDip.
        return ConvertUtils.toDip(activity, height * ConvertUtils.px2dp(activity, ScreenUtils.getScreenHeight(activity))/base);
    }

    public static float toWidthDip(Activity activity, float width, int base){
        return ConvertUtils.toDip(activity, width * ConvertUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity))/base);
    }
}
