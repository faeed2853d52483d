/*
 * Collects up to six media items for a share, spread over image bitmaps, image URLs, video files
 * and video URLs. Each add method checks the combined count across all four lists before adding,
 * and drops null or empty input without error. The built content reads the builder's lists
 * directly.
 */
package com.synono.sdk.core.openapi.base.open.bean.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体(图片&视频)分享内容
 */
public class ShareMediaContent extends ShareContent {

    private Builder builder;

    private ShareMediaContent(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns the builder's own list, so changes made through it alter this content.
     */
    public List<Bitmap> getImageBitmapList() {
        return builder.imageBitmapList;
    }

    public List<String> getImageUrlList() {
        return builder.imageUrlList;
    }

    public List<File> getVideoFileList() {
        return builder.videoFileList;
    }

    public List<String> getVideoUrlList() {
        return builder.videoUrlList;
    }

    public static final class Builder {

        List<String> imageUrlList;
        List<Bitmap> imageBitmapList;
        List<File> videoFileList;
        List<String> videoUrlList;

        /**
         * Every list starts empty rather than null, so the getters return an empty list when
         * nothing was added.
         */
        public Builder() {
            this.imageUrlList = new ArrayList<>();
            this.imageBitmapList = new ArrayList<>();
            this.videoFileList = new ArrayList<>();
            this.videoUrlList = new ArrayList<>();
        }

        /**
         * True while the total across all four lists is below 6; with 5 items an add is allowed
         * and makes 6, and each later add is silently ignored.
         */
        private boolean checkLimitMediaSize() {
            return imageUrlList.size() + imageBitmapList.size() + videoFileList.size() + videoUrlList.size() < 6;
        }

        public Builder addImageBitmap(Bitmap bitmap) {
            if (checkLimitMediaSize() && null != bitmap) {
                imageBitmapList.add(bitmap);
            }
            return this;
        }

        public Builder addImageUrl(String imageUrl) {
            if (checkLimitMediaSize() && !TextUtils.isEmpty(imageUrl)) {
                imageUrlList.add(imageUrl);
            }
            return this;
        }

        public Builder addVideoFile(File file) {
            if (checkLimitMediaSize() && null != file) {
                videoFileList.add(file);
            }
            return this;
        }

        public Builder addVideoUrl(String videoUrl) {
            if (checkLimitMediaSize() && !TextUtils.isEmpty(videoUrl)) {
                videoUrlList.add(videoUrl);
            }
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent(this);
        }

    }
}
