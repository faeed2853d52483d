package com.synono.sdk.core.openapi.base.open.notch.base;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

/**
 * 刘海屏API
 * 用于适配各个厂商的刘海屏
 */
public interface INotchScreen {
    /**
     * 手机是否有刘海。
     *
     * @param activity Activity。
     * @return {@code true}: 有刘海<br>{@code false}: 没刘海
     */
    boolean hasNotch(Activity activity);

    /**
     * 获取刘海区域
     *
     * @param activity Activity。
     * @return {@link Rect} 对应刘海屏区域
     */
    List<Rect> getNotchRect(Activity activity);

    /**
     * 设置使用刘海区域，不同手机有不同的实现方式
     *
     * @param activity Activity。
     */
    void setDisplayInNotch(Activity activity);
}
