/*
 * getContext returns the Application held by BaseController, which is null before it is assigned;
 * installApk hands a downloaded package to the system installer.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.synono.sdk.core.openapi.union.BaseController;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The application the SDK was started with.
     */
    public static Context getContext() {
        return BaseController.obtainApplication();
    }

    /**
     * Opens the system's package installer on the downloaded package, shared through the SDK's
     * file provider.
     */
    public static void installApk(Context context, File apkFile) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, NotificationUtils.AUTHORITIES, apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
