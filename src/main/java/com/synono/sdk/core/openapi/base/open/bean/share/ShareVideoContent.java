/*
 * Describes a video share given as a file, a URL or both, set through a builder that ignores null
 * or empty arguments.
 */
package com.synono.sdk.core.openapi.base.open.bean.share;

import android.text.TextUtils;

import java.io.File;

/**
 * 视频分享内容，视频可以为File/URL
 */
public class ShareVideoContent extends ShareContent {

    private Builder builder;

    private ShareVideoContent(Builder builder) {
        this.builder = builder;
    }

    public File getVideoFile() {
        return builder.videoFile;
    }

    public String getVideoUrl() {
        return builder.videoUrl;
    }

    public static final class Builder {

        File videoFile;
        String videoUrl;

        public Builder() {
            // The file starts null while the URL starts empty, so getVideoFile returns null when
            // no file was set.
            this.videoFile = null;
            this.videoUrl = "";
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }

        public Builder setVideoFile(File file) {
            if (null != file) {
                videoFile = file;
            }
            return this;
        }

        public Builder setVideoUrl(String url) {
            // An empty or null URL keeps the earlier value.
            if (!TextUtils.isEmpty(url)) {
                videoUrl = url;
            }
            return this;
        }

    }
}
