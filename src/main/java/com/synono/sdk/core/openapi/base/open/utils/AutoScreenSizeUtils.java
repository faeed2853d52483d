/*
 * Rescales a Resources object's DisplayMetrics so a design size in dp fills the screen width in
 * portrait or the usable height in landscape. startAutoSize captures the original density,
 * densityDpi and scaledDensity on its first call, registers a callback that refreshes the captured
 * scaledDensity, then overwrites the metrics with values derived in getTargetDensity.
 * closeAutoSize unregisters that callback, writes the captured values back and clears them so a
 * later start captures again. One shared instance holds this state for all callers.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.synono.sdk.core.openapi.libs.autosize.AutoException;
import com.synono.sdk.core.openapi.union.oo0o00oOo0OO0;

import java.lang.ref.WeakReference;

public class AutoScreenSizeUtils {
    /**
     * Created eagerly, so every caller of getInstance shares the same captured originals and
     * callback.
     */
    private volatile static AutoScreenSizeUtils autoScreenSizeUtils = new AutoScreenSizeUtils();

    /**
     * Set only when the originals are first captured, so between a start and a close at most one
     * registered callback is tracked here.
     */
    private AutoSizeComponentCallbacks autoSizeComponentCallbacks;
    /**
     * Original density before adaptation; 0 means nothing is captured, which both startAutoSize
     * and closeAutoSize test.
     */
    private float sNoncompatDensity;
    private int sNoncompatDensityDpi;
    /**
     * Original scaledDensity, kept current by the callback so the font ratio in startAutoSize
     * follows user font-size changes.
     */
    private float sNoncompatScaledDensity;

    public static AutoScreenSizeUtils getInstance() {
        return autoScreenSizeUtils;
    }

    /**
     * Returns 0 when an argument is null or neither o0ooO() nor ooOO0oo() is true. On the width
     * path it divides widthPixels by OOo000o00O() / OOOo00OOoOoOO(): a 1080 px width and a
     * quotient of 360 give 3.0.
     */
    private float getTargetDensity(Context context,
            DisplayMetrics displayMetrics, oo0o00oOo0OO0 targetSize) {
        if (context == null || displayMetrics == null || targetSize == null) {
            return 0;
        }
        if (targetSize.o0ooO()) {
            float designWidthInDp = targetSize.OOo000o00O() / targetSize.OOOo00OOoOoOO();
            return displayMetrics.widthPixels / designWidthInDp;
        } else if (targetSize.ooOO0oo()) {
            float designHeightInDp = targetSize.o00O0OO00OoO() / targetSize.OOOo00OOoOoOO();
            int screenHeight;
            // When OoOO() is false, the platform status_bar_height dimen (0 if the lookup finds
            // none) is taken off the height before dividing.
            if (targetSize.OoOO()) {
                screenHeight = displayMetrics.heightPixels;
            } else {
                // 减去状态栏高度
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
                screenHeight = displayMetrics.heightPixels - statusBarHeight;
            }
            return screenHeight / designHeightInDp;
        }
        return 0;
    }


    /**
     * A null context is ignored; otherwise the context's own resources are reset.
     */
    public void closeAutoSize(Context context) {
        if (context != null) {
            closeAutoSize(context, context.getResources());
        }
    }

    /**
     * 按设计图尺寸进行全屏适配
     *
     * @param context 上下文对象
     * @param designSizeDp 设计图尺寸,横屏时为高度,竖屏时为宽度
     */
    public void startAutoSize(Context context, int designSizeDp) {
        // A null context is ignored here, and a non-positive size is ignored by the overload this
        // delegates to.
        if (context != null) {
            startAutoSize(context, context.getResources(), designSizeDp);
        }
    }

    /**
     * @param context {@link Context}
     * @param resources {@link Resources}
     * reset
     */
    public void closeAutoSize(Context context, Resources resources) {
        if (context == null || resources == null) {
            return;
        }

        // Unregistering first stops the callback from writing scaledDensity again after the
        // captured values are cleared below.
        if (autoSizeComponentCallbacks != null) {
            context.unregisterComponentCallbacks(autoSizeComponentCallbacks);
        }

        final DisplayMetrics activityDisplayMetrics = resources.getDisplayMetrics();
        // Puts back the values captured by the first start call; with none captured (no start,
        // or already closed) the metrics stay as they are.
        if (sNoncompatDensity != 0) {
            activityDisplayMetrics.density = sNoncompatDensity;
            activityDisplayMetrics.scaledDensity = sNoncompatScaledDensity;
            activityDisplayMetrics.densityDpi = sNoncompatDensityDpi;
        }

        // Resetting to 0 lets the next startAutoSize capture fresh originals and register a new
        // callback.
        sNoncompatDensity = 0;
        sNoncompatDensityDpi = 0;
        sNoncompatScaledDensity = 0;
        autoSizeComponentCallbacks = null;
    }

    /**
     * 适配单位
     *
     * @param context {@link Context}
     * @param resources {@link Resources}
     * @param designSizeDp 设计图尺寸
     */
    public void startAutoSize(Context context, Resources resources,
                              int designSizeDp) {
        // Invalid input returns quietly and leaves the metrics as they are.
        if (context == null || resources == null || designSizeDp <= 0) {
            return;
        }
        oo0o00oOo0OO0 autoSize = new oo0o00oOo0OO0();
        autoSize.OOOo00OOoOoOO(true);
        // Orientation picks the axis: landscape adapts by height, any other orientation by width.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            autoSize.o00O0OO00OoO(true);
            autoSize.o00O0OO00OoO(designSizeDp);
        } else {
            autoSize.OOo000o00O(true);
            autoSize.OOo000o00O(designSizeDp);
        }

        // AutoException is unchecked, so callers are not forced to catch these.
        if (autoSize.OOo000o00O() == 0 && autoSize.o00O0OO00OoO() == 0) {
            throw new AutoException("Please set design width or height");
        }

        if (autoSize.OOOo00OOoOoOO() == 0) {
            throw new AutoException("Please set multiple , it is very important");
        }

        DisplayMetrics activityDisplayMetrics = resources.getDisplayMetrics();
        // Captured only once, so repeated starts compute from the system values rather than from
        // already adapted ones.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = activityDisplayMetrics.density;
            sNoncompatDensityDpi = activityDisplayMetrics.densityDpi;
            sNoncompatScaledDensity = activityDisplayMetrics.scaledDensity;

            autoSizeComponentCallbacks = new AutoSizeComponentCallbacks(context);
            context.registerComponentCallbacks(autoSizeComponentCallbacks);
        }
        float targetDensity = getTargetDensity(context, activityDisplayMetrics, autoSize);
        // Preserves the user's font scale: original density 2.75 and scaledDensity 3.3 (ratio 1.2)
        // with a target of 3.0 give 3.6.
        float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        // DENSITY_DEFAULT is 160, so a target density of 3.0 gives densityDpi 480; the cast drops
        // any fraction.
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);

        // These writes change the metrics object obtained from resources, so later dp-to-pixel
        // conversions that read it use the new values.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * 监听字体大小改变,更新记录的原始 scaledDensity
     */
    public class AutoSizeComponentCallbacks implements ComponentCallbacks {
        /**
         * Held weakly so the registered callback does not keep the context alive.
         */
        private WeakReference<Context> mContext;

        public AutoSizeComponentCallbacks(Context context) {
            this.mContext = new WeakReference<Context>(context);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Context context = mContext.get();
            // Any configuration change with a positive font scale re-reads scaledDensity into the
            // captured original used by the next start.
            if (context != null && newConfig != null && newConfig.fontScale > 0) {
                sNoncompatScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            }
        }

        /**
         * Left empty; the ComponentCallbacks interface requires it.
         */
        @Override
        public void onLowMemory() {

        }
    }
}
