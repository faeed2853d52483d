/*
 * Static toast facade: initialization stores an Application, a ToastHandler and a CustomToastView
 * in shared static fields, and each show method builds a ToastContent that flows into showMessage.
 * showMessage fills any unset handler, interceptor and view from those statics, lets the
 * interceptor drop the message, resolves an automatic duration by text length and hands the
 * content to the handler's showAfterDelay. Initialization must come before showing, before
 * resource lookups and before the first isDebuggable call, since these check that context is set.
 * The position and layout setters replace customView by wrapping or rebuilding it from the current
 * one.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

public final class Toaster {
    /**
     * Null means not yet decided, and isDebuggable then derives it lazily.
     */
    public static Boolean debuggable;

    public static Application context;

    public static ToastHandler handler;

    public static CustomToastView<?> customView;

    public static ToastInterceptor interceptor;

    /**
     * Needs all three statics, whereas checkInitialized only tests context.
     */
    public static boolean isInitialized() {
        return context != null && handler != null && customView != null;
    }

    /**
     * Reuses whatever customView is already set; if none is set, initAll falls back to
     * DefaultToastView.
     */
    public static void init(Application context) {
        initWithView(context, customView);
    }

    /**
     * Passing null as the view means any previously set custom view is replaced by a
     * DefaultToastView.
     */
    public static void initWithHandler(Application context, ToastHandler handler) {
        initAll(context, handler, null);
    }

    public static void initWithView(Application context, CustomToastView<?> view) {
        initAll(context, null, view);
    }

    /**
     * Context is assigned first because setHandler immediately calls handler.init(context); a null
     * handler or view selects the defaults.
     */
    public static void initAll(Application context, ToastHandler handler, CustomToastView<?> view) {
        Toaster.context = context;
        setHandler(handler == null ? new DefaultToastHandler() : handler);
        setCustomView(view == null ? new DefaultToastView() : view);
    }

    public static void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
    }

    public static void setCustomView(CustomToastView<?> view) {
        Toaster.customView = view;
    }

    public static void setGravity(int gravity) {
        setViewPosition(gravity, 0, 0);
    }

    public static void setViewPosition(int gravity, int xOffset, int yOffset) {
        setViewMargins(gravity, xOffset, yOffset, 0.0F, 0.0F);
    }

    /**
     * Wraps the current customView, so each call adds another MarginToastView layer around the
     * previous one rather than replacing it.
     */
    public static void setViewMargins(int gravity, int xOffset, int yOffset,
                               float horizontalMargin, float verticalMargin) {
        Toaster.customView = new MarginToastView(Toaster.customView, gravity,
                xOffset, yOffset, horizontalMargin, verticalMargin);
    }

    /**
     * Installs the handler and initializes it with the current context, so calling this before
     * init passes a null context.
     */
    public static void setHandler(ToastHandler handler) {
        Toaster.handler = handler;
        handler.init(context);
    }

    public static void setInterceptor(ToastInterceptor interceptor) {
        Toaster.interceptor = interceptor;
    }

    public static void showShort(CharSequence text) {
        ToastContent content = new ToastContent();
        content.text = text;
        // 0：短时长
        content.type = 0;
        showMessage(content);
    }

    public static void showShortResource(int stringRes) {
        showShort(getText(stringRes));
    }

    public static void showShortObject(Object object) {
        showShort(toCharSequence(object));
    }

    public static void showLong(CharSequence text) {
        ToastContent content = new ToastContent();
        content.text = text;
        // 1：长时长
        content.type = 1;
        showMessage(content);
    }

    public static void showLongResource(int stringRes) {
        showLong(getText(stringRes));
    }

    public static void showLongObject(Object object) {
        showLong(toCharSequence(object));
    }

    public static void showAutoObject(Object object) {
        showAuto(toCharSequence(object));
    }

    public static void showAutoResource(int stringRes) {
        showAuto(getText(stringRes));
    }

    /**
     * Leaves type at ToastContent's default; showMessage resolves it by text length only when that
     * value is -1.
     */
    public static void showAuto(CharSequence text) {
        ToastContent content = new ToastContent();
        content.text = text;
        showMessage(content);
    }

    /**
     * Non-positive layout ids are ignored; otherwise the new layout view copies gravity, offsets
     * and margins from the current customView, which must therefore be set.
     */
    public static void setView(int layoutId) {
        if (layoutId <= 0) {
            return;
        }
        setCustomView(new LayoutToastView(layoutId, customView.getGravity(),
                customView.getXOffset(), customView.getYOffset(),
                customView.getHorizontalMargin(), customView.getVerticalMargin()));
    }

    public static void showResourceWithDuration(int stringRes, long durationMs) {
        showTextWithDuration(getText(stringRes), durationMs);
    }

    public static void showObjectWithDuration(Object object, long durationMs) {
        showTextWithDuration(toCharSequence(object), durationMs);
    }

    /**
     * Sets an explicit durationMs but leaves type at its default, so showMessage may still resolve
     * the type by text length.
     */
    public static void showTextWithDuration(CharSequence text, long durationMs) {
        ToastContent content = new ToastContent();
        content.text = text;
        content.durationMs = durationMs;
        showMessage(content);
    }

    /**
     * An explicit value set here takes precedence over the flag-based detection in isDebuggable.
     */
    public static void setDebuggable(boolean status) {
        debuggable = status;
    }

    /**
     * The first call without an override reads FLAG_DEBUGGABLE from the application info and
     * caches the result in debuggable.
     */
    public static boolean isDebuggable() {
        if (debuggable == null) {
            checkInitialized();
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggable;
    }

    public static void showIfDebuggableResource(int stringRes) {
        showIfDebuggable(getText(stringRes));
    }

    public static void showIfDebuggableObject(Object object) {
        showIfDebuggable(toCharSequence(object));
    }

    public static void showIfDebuggable(CharSequence text) {
        if (!isDebuggable()) {
            return;
        }
        ToastContent content = new ToastContent();
        content.text = text;
        showMessage(content);
    }

    /**
     * Initialization is checked before anything else, so even empty text throws when context is
     * unset; null or zero-length text is then dropped silently.
     */
    public static void showMessage(ToastContent content) {
        checkInitialized();

        CharSequence text = content.text;
        if (text == null || (text.length() == 0)) {
            return;
        }

        // Values already set on the content win; only missing ones are taken from the statics.
        if (content.handler == null) {
            content.handler = handler;
        }
        if (content.interceptor == null) {
            // The default interceptor is created once and stored in the static field, so
            // getInterceptor returns it afterwards.
            if (interceptor == null) {
                interceptor = new DefaultToastInterceptor();
            }
            content.interceptor = interceptor;
        }
        if (content.view == null) {
            content.view = customView;
        }

        // A true result from the interceptor discards the message before any duration resolution
        // or display.
        if (content.interceptor.intercept(content)) {
            return;
        }
        // -1：按文本长度自动选择显示时长
        if (content.type == -1) {
            // Example: a 20-character text gives 0 (short), and a 21-character text gives 1
            // (long).
            content.type = (content.text.length() > 20 ? 1 : 0);
        }
        content.handler.showAfterDelay(content);
    }

    /**
     * Delegates release to the handler currently installed.
     */
    public static void cancel() {
        handler.release();
    }

    public static ToastHandler getHandler() {
        return handler;
    }

    public static ToastInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Null becomes the literal text "null", so the object overloads never hit the empty-text skip
     * for null input.
     */
    public static CharSequence toCharSequence(Object object) {
        return object != null ? object.toString() : "null";
    }

    /**
     * A missing resource falls back to the id's decimal string, for example 12345 yields "12345"
     * instead of throwing.
     */
    public static CharSequence getText(int res) {
        checkInitialized();
        Resources resources = context.getResources();
        try {
            return resources.getText(res);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(res);
        }
    }

    public static CustomToastView<?> getCustomView() {
        return customView;
    }
}
