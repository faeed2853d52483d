/*
 * Detects a notch by reflecting on the system class android.util.FtFeature, and describes the
 * notch as one rectangle sized from fixed values scaled by screen density. hasNotch delegates to
 * the static isNotch, and getNotchRect passes getNotchWidth and getNotchHeight to
 * NotchScreenUtils.
 */
package com.synono.sdk.core.openapi.base.open.notch.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.synono.sdk.core.openapi.base.open.notch.base.INotchScreen;
import com.synono.sdk.core.openapi.base.open.utils.NotchScreenUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VivoNotchScreenImpl implements INotchScreen {

    /**
     * A null context yields density 0, so every size derived from it becomes 0.
     */
    private static float getDensity(Context context) {
        return context != null ? context.getResources().getDisplayMetrics().density : 0;
    }

    /**
     * Scales 27 by density and truncates toward zero: density 3.0 gives 81 px, and 2.75 gives
     * 74.25, which becomes 74.
     */
    public static int getNotchHeight(Context context) {
        float density = context != null ? getDensity(context) : 0;
        return (int) (27 * density);
    }

    /**
     * Same scaling with 100: density 3.0 gives 300 px.
     */
    public static int getNotchWidth(Context context) {
        float density = context != null ? getDensity(context) : 0;
        return (int) (100 * density);
    }

    @Override
    public boolean hasNotch(Activity activity) {
        return isNotch();
    }

    /**
     * Any failure in the reflective lookup or call, including the class being absent, is swallowed
     * and reported as false.
     */
    public static boolean isNotch() {
        final int VIVO_NOTCH = 0x00000020;
        boolean ret = false;
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFtFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature.newInstance(), VIVO_NOTCH);
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    @Deprecated
    public void setDisplayInNotch(Activity activity) {
    }

    @Override
    public List<Rect> getNotchRect(Activity activity) {
        // A null activity returns null rather than an empty list; otherwise the list always holds
        // exactly one rectangle.
        if (activity != null) {
            List<Rect> list = new ArrayList<>();
            list.add(NotchScreenUtils.calculateNotchRect(activity, getNotchWidth(activity), getNotchHeight(activity)));
            return list;
        }
        return null;
    }
}
