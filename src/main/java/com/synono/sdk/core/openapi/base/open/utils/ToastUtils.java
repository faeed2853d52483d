/*
 * Static front for the Toaster library. Each method forwards to Toaster only when
 * Toaster.isInitialized() returns true, so before init the show, cancel and setter calls do
 * nothing and the getters return null. Call init with a non-null Application first, then change
 * settings, then show messages. Settings made before init are dropped, not queued. Overloads
 * choose the message source: a CharSequence, a resource id, any Object, or a ToastContent. Java
 * picks the most specific overload, so a String goes to the CharSequence version and a boxed
 * Integer goes to the Object version.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.app.Application;

import com.synono.sdk.core.openapi.union.CustomToastView;
import com.synono.sdk.core.openapi.union.ToastContent;
import com.synono.sdk.core.openapi.union.ToastHandler;
import com.synono.sdk.core.openapi.union.ToastInterceptor;
import com.synono.sdk.core.openapi.union.Toaster;

/**
 * 提示工具类
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    /**
     * 取消当前吐司
     */
    public static void cancel() {
        // Without this guard, cancelling before init would call into Toaster while it is not set
        // up; here it simply does nothing.
        if (Toaster.isInitialized()) {
            Toaster.cancel();
        }
    }

    /**
     * 在调试模式下显示吐司（内容来自字符串）
     */
    public static void debugShow(CharSequence text) {
        if (Toaster.isInitialized()) {
            Toaster.showIfDebuggable(text);
        }
    }

    /**
     * 延迟显示吐司（内容来自字符串）
     */
    public static void delayedShow(CharSequence text, long delayMillis) {
        if (Toaster.isInitialized()) {
            // delayMillis is passed through unchanged as Toaster's second argument; zero or
            // negative values are not checked here.
            Toaster.showTextWithDuration(text, delayMillis);
        }
    }

    /**
     * 获取吐司拦截器
     */
    public static ToastInterceptor getInterceptor() {
        // A null result means Toaster is not initialized; it does not mean no interceptor is set,
        // so callers must check for null.
        return Toaster.isInitialized() ? Toaster.getInterceptor() : null;
    }

    /**
     * 获取吐司策略
     */
    public static ToastHandler getStrategy() {
        return Toaster.isInitialized() ? Toaster.getHandler() : null;
    }

    /**
     * 获取吐司样式
     */
    public static CustomToastView<?> getStyle() {
        return Toaster.isInitialized() ? Toaster.getCustomView() : null;
    }

    /**
     * 初始化吐司工具
     */
    public static void init(Application application) {
        // A null application returns without initializing, so every other method keeps doing
        // nothing.
        if (application == null) {
            return;
        }

        // Unlike the other methods there is no isInitialized check here, so a repeated init is
        // passed straight to Toaster.
        Toaster.init(application);
    }

    /**
     * 设置吐司重心
     */
    public static void setGravity(int gravity) {
        if (Toaster.isInitialized()) {
            // This one-argument form sets only gravity; the three-argument overload below uses
            // Toaster.setViewPosition to set the offsets as well.
            Toaster.setGravity(gravity);
        }
    }

    /**
     * 设置吐司重心和偏移的方式
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        if (Toaster.isInitialized()) {
            Toaster.setViewPosition(gravity, xOffset, yOffset);
        }
    }

    /**
     * 设置吐司拦截器
     */
    public static void setInterceptor(ToastInterceptor interceptor) {
        if (Toaster.isInitialized()) {
            // Passing null is forwarded unchanged; what Toaster does with a null interceptor is
            // decided there.
            Toaster.setInterceptor(interceptor);
        }
    }

    /**
     * 设置吐司策略
     */
    public static void setStrategy(ToastHandler handler) {
        if (Toaster.isInitialized()) {
            Toaster.setHandler(handler);
        }
    }

    /**
     * 设置吐司样式
     */
    public static void setStyle(CustomToastView<?> customToastView) {
        if (Toaster.isInitialized()) {
            Toaster.setCustomView(customToastView);
        }
    }

    /**
     * 设置吐司布局（布局资源 id）
     */
    public static void setView(int layoutId) {
        if (Toaster.isInitialized()) {
            Toaster.setView(layoutId);
        }
    }

    /**
     * 显示吐司（内容来自字符串）
     */
    public static void show(CharSequence text) {
        if (Toaster.isInitialized()) {
            // A String or StringBuilder argument resolves here, because CharSequence is more
            // specific than Object.
            Toaster.showAuto(text);
        }
    }

    /**
     * 显示长吐司（内容来自字符串）
     */
    public static void showLong(CharSequence text) {
        if (Toaster.isInitialized()) {
            Toaster.showLong(text);
        }
    }

    /**
     * 显示短吐司（内容来自字符串）
     */
    public static void showShort(CharSequence text) {
        if (Toaster.isInitialized()) {
            Toaster.showShort(text);
        }
    }

    /**
     * 在调试模式下显示吐司（内容来自资源 id）
     */
    public static void debugShow(int id) {
        if (Toaster.isInitialized()) {
            // Only a primitive int reaches the resource-id overloads; an Integer object goes to
            // debugShow(Object) and is shown as an object.
            Toaster.showIfDebuggableResource(id);
        }
    }

    /**
     * 延迟显示吐司（内容来自资源 id）
     */
    public static void delayedShow(int id, long delayMillis) {
        if (Toaster.isInitialized()) {
            Toaster.showResourceWithDuration(id, delayMillis);
        }
    }

    /**
     * 显示吐司（内容来自资源 id）
     */
    public static void show(int id) {
        if (Toaster.isInitialized()) {
            Toaster.showAutoResource(id);
        }
    }

    /**
     * 显示长吐司（内容来自资源 id）
     */
    public static void showLong(int id) {
        if (Toaster.isInitialized()) {
            Toaster.showLongResource(id);
        }
    }

    /**
     * 显示短吐司（内容来自资源 id）
     */
    public static void showShort(int id) {
        if (Toaster.isInitialized()) {
            Toaster.showShortResource(id);
        }
    }

    /**
     * 在调试模式下显示吐司（内容来自任意对象）
     */
    public static void debugShow(Object object) {
        if (Toaster.isInitialized()) {
            // Catches any argument that matches no more specific overload, such as a boxed number
            // or a custom object.
            Toaster.showIfDebuggableObject(object);
        }
    }

    /**
     * 延迟显示吐司（内容来自任意对象）
     */
    public static void delayedShow(Object object, long delayMillis) {
        if (Toaster.isInitialized()) {
            Toaster.showObjectWithDuration(object, delayMillis);
        }
    }

    /**
     * 显示吐司（内容来自任意对象）
     */
    public static void show(Object object) {
        if (Toaster.isInitialized()) {
            Toaster.showAutoObject(object);
        }
    }

    /**
     * 显示长吐司（内容来自任意对象）
     */
    public static void showLong(Object object) {
        if (Toaster.isInitialized()) {
            Toaster.showLongObject(object);
        }
    }

    /**
     * 显示短吐司（内容来自任意对象）
     */
    public static void showShort(Object object) {
        if (Toaster.isInitialized()) {
            Toaster.showShortObject(object);
        }
    }

    /**
     * 显示吐司（内容来自接口）
     */
    public static void show(ToastContent content) {
        if (Toaster.isInitialized()) {
            // Only show has a ToastContent overload; showLong, showShort, debugShow and
            // delayedShow take such a value through another overload.
            Toaster.showMessage(content);
        }
    }
}
