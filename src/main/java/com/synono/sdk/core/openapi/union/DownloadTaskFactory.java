/*
 * Builds the DownloadTask for an upgrade's package. The file goes in the app's files directory
 * under "download" and is named after the URL's last path segment.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Makes the download of an upgrade's package, into the app's files under "download".
 */
public final class DownloadTaskFactory {

    private DownloadTaskFactory() {
    }

    /**
     * Null when the upgrade names no package or the SDK has no application yet.
     */
    public static DownloadTask create(UpgradeInfo upgradeInfo, DownloadListener listener) {
        Application application = BaseController.obtainApplication();
        if (upgradeInfo == null || TextUtils.isEmpty(upgradeInfo.getDownloadUrl()) || application == null) {
            return null;
        }
        String name = Uri.parse(upgradeInfo.getDownloadUrl()).getLastPathSegment();
        File file = new File(new File(application.getFilesDir(), "download"), TextUtils.isEmpty(name) ? "upgrade.apk" : name);
        return new DownloadTask(upgradeInfo.getDownloadUrl(), file, listener);
    }
}
