/*
 * Swaps a view's stored click listener for a HookedClickListener by reflecting into View's
 * internal listener holder, and hands the previous listener to the wrapper so it can still be
 * forwarded. Any reflection failure is logged and leaves the view unchanged.
 */
package com.synono.sdk.core.openapi.base.open.hook.manager;

import android.view.View;

import com.synono.sdk.core.openapi.base.open.hook.call.HookedClickListener;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HookManager {

    public static void hookOnClickListener(View view, HookedClickListener hookedClickListener) {
        if (view != null) {
            try {
                // 得到 View 的 ListenerInfo 对象
                final Method method = View.class.getDeclaredMethod("getListenerInfo");
                method.setAccessible(true);
                final Object listenerInfo = method.invoke(view);
                // 得到 原始的 mOnClickListener 对象
                Class<?> listenerInfoClz = Class.forName("android.view.View$ListenerInfo");
                Field onClickField = listenerInfoClz.getDeclaredField("mOnClickListener");
                onClickField.setAccessible(true);
                // This may be null when no listener was set, and the wrapper then forwards
                // nothing.
                View.OnClickListener originOnClickListener = (View.OnClickListener) onClickField.get(listenerInfo);

                // A null wrapper leaves the view's listener untouched.
                if (hookedClickListener != null) {
                    // 用自定义 HookedClickListener 替换原始的
                    hookedClickListener.initOriginListener(originOnClickListener);
                    // 将自定义 HookedClickListener 对象设置给 ListenerInfo 的 mOnClickListener
                    onClickField.set(listenerInfo, hookedClickListener);
                }
            } catch (Exception e) {
                // The failure is only logged at info level, so callers get no signal that the hook
                // failed.
                LogUtils.i("Hook onClick Listener failed: " + e.getMessage());
            }
        }
    }

}
