package com.synono.sdk.core.openapi.base.open.notch.model;

import android.graphics.Rect;

import java.util.List;

/**
 * @Description: 刘海屏参数
 * 1.是否存在刘海
 * 2.刘海屏的参数（列表形式）
 */
public class NotchScreenInfo {
    /**
     * 是否存在刘海
     */
    public boolean hasNotch;
    /**
     * 刘海区域
     */
    public List<Rect> notchRects;
}
