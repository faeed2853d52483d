/*
 * Returns a device id cached in SPUtils, creating it once as an MD5 of build fields and the
 * Android ID.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * 设备唯一标识工具类
 */
public class UUIDUtils {

    /**
     * 获取设备唯一标识
     */
    public static String getUUID(Context context) {
        String uuid = SPUtils.getInstance(context).getString("jy_sdk_uuid");
        // With a null context, the stored value is returned as is, even if it is empty.
        if (context != null && TextUtils.isEmpty(uuid)) {
            uuid = MD5Utils.getMD5Str(Build.BOARD + "&" + Build.BRAND + "&" + Build.DEVICE + "&" + Build.HARDWARE + "&" +
                    Build.ID + "&" + Build.MODEL + "&" + Build.PRODUCT + "&" + DeviceInfoUtils.getAndroidID(context));
            SPUtils.getInstance(context).putString("jy_sdk_uuid", uuid);
        }
        return uuid;
    }
}
