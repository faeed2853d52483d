/*
 * Callbacks for each stage of a download: prepare, progress, completion or error.
 */
package com.synono.sdk.core.openapi.union;

import java.io.File;

/**
 * What happens to a download. Called on the download's own thread.
 */
public interface DownloadListener {
    void onPrepare();

    void onStop();

    void onCancel();

    /**
     * bytes is the count written so far; percent stays 0 when the total size is unknown.
     */
    void onProgress(long bytes, int percent);

    void onComplete(File file);

    void onError(Exception e);
}
