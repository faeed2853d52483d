/*
 * Runs one download of a URL to a file. start is called on the caller's thread: it moves the task
 * to PREPARE, calls onPrepare and launches a daemon thread that runs download. download streams
 * the response into a sibling ".part" file and reports progress each time the whole percent
 * changes. It then swaps the part file in under the final name. status and progress are volatile
 * so other threads can poll them while the download thread writes them. On an IOException the part
 * file is deleted and the task moves to ERROR, from which start may run it again.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.http.BaseHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Downloads a file into the app's storage on a thread of its own, through the SDK's HTTP client.
 */
public class DownloadTask {

    public static final int STATUS_READY = 1;
    public static final int STATUS_PREPARE = 2;
    public static final int STATUS_CONNECTING = 3;
    public static final int STATUS_DOWNLOADING = 4;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_COMPLETE = 7;

    private final String url;
    private final File file;
    private final DownloadListener listener;
    private volatile int status = STATUS_READY;
    private volatile int progress;

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Percent done, 0 to 100.
     */
    public int getProgress() {
        return progress;
    }

    public File getFile() {
        return file;
    }

    /**
     * Starts the download unless it is running or done.
     */
    public synchronized void start() {
        // Only READY and ERROR get past this check, so a failed task can be restarted but a
        // finished or running one cannot. The method is synchronized so two concurrent calls
        // cannot both start a thread.
        if (status == STATUS_PREPARE || status == STATUS_CONNECTING || status == STATUS_DOWNLOADING || status == STATUS_COMPLETE) {
            return;
        }
        status = STATUS_PREPARE;
        progress = 0;
        listener.onPrepare();
        Thread thread = new Thread(this::download, "jy-sdk-download");
        // A daemon thread does not keep the JVM alive when the app's other threads end.
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        status = STATUS_CONNECTING;
        // Writing to a separate ".part" file keeps a broken download from ever sitting under the
        // final name.
        File part = new File(file.getPath() + ".part");
        try {
            try (Response response = BaseHttp.download(url)) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // OkHttp reports -1 when the length is unknown; then every percent below computes
                // to 0.
                long total = response.body().contentLength();
                status = STATUS_DOWNLOADING;
                long bytes = 0;
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        bytes += n;
                        // Long arithmetic avoids overflow on large files. Example: with total
                        // 2,000,000, after 8,192 bytes the result is 819,200 / 2,000,000 = 0, and
                        // at 20,000 bytes it is 1.
                        int percent = total > 0 ? (int) (bytes * 100 / total) : 0;
                        // Fires only when the whole percent changes, so a known-size download
                        // gives at most about 100 progress calls however many chunks it has.
                        if (percent != progress) {
                            progress = percent;
                            listener.onProgress(bytes, percent);
                        }
                    }
                }
            }
            // Read as (exists && !delete) || !renameTo. If an old file cannot be deleted, the
            // rename is not tried and the download fails; otherwise a failed rename also fails it.
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            progress = 100;
            status = STATUS_COMPLETE;
            listener.onComplete(file);
        } catch (IOException e) {
            // The partial file is discarded, so a restart always begins from byte 0.
            part.delete();
            status = STATUS_ERROR;
            listener.onError(e);
        }
    }
}
