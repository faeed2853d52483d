/*
 * Requests Android runtime permissions: on API 23 and above PermissionRequester asks for the given
 * set and its callback logs the outcome before passing it to the optional PermissionListener,
 * while older releases report success at once since permissions are granted at install.
 * PermissionGroup is the default set used by the two-argument overload, and goToSetting opens the
 * app's system settings page where refused permissions can be changed.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.synono.sdk.core.openapi.base.open.listener.PermissionListener;
import com.synono.sdk.core.openapi.union.PermissionHandler;
import com.synono.sdk.core.openapi.union.PermissionRequester;

public class PermissionUtils {

    /**
     * Default request set: phone state, external storage read and write, and coarse and fine
     * location.
     */
    public static final String[] PermissionGroup = new String[]{
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 跳转到权限设置界面
     */
    public static void goToSetting(Context context) {
        // The package: Uri points the details screen at this app; context should be an Activity,
        // because the intent carries no FLAG_ACTIVITY_NEW_TASK for starting from another kind of
        // context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 申请权限
     */
    public static void requestPermission(Activity activity, String[] permissions, final PermissionListener listener) {
        startRequestPermission(activity, permissions, listener);
    }

    /**
     * 开始提交请求权限
     */
    private static void startRequestPermission(Activity activity, String[] permissions, final PermissionListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果是高版本动态获取权限
            new PermissionRequester(activity)
                    .permissions(permissions)
                    .request(new PermissionHandler.PermissionCallback() {
                        @Override
                        public void onFailure(String[] permissions) {
                            //授权权限失败
                            LogUtils.e("获取权限->授权失败: \n");
                            // Logs each refused permission on its own line before the listener is
                            // told; with a null listener only the logs remain.
                            for (String permission : permissions) {
                                LogUtils.e("---" + permission);
                            }
                            if (listener != null) {
                                listener.onFailure(permissions);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            //获取权限成功
                            LogUtils.d("获取权限->授权成功");
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
        } else {//如果是系统版本小于23，无需申请直接获取权限
            // No dialog is shown here, and success is reported whatever the activity or
            // permissions arguments hold.
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * 申请默认权限组
     */
    public static void requestPermission(Activity activity, final PermissionListener listener) {
        startRequestPermission(activity, PermissionGroup, listener);
    }

}
