/*
 * Collects up to six images for a share, as bitmaps, URLs or a mix, through a builder whose add
 * methods skip null or empty input and stop accepting once the combined count reaches six.
 */
package com.synono.sdk.core.openapi.base.open.bean.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分享内容，图片可以为Bitmap/URL
 */
public class SharePhotoContent extends ShareContent {

    private Builder builder;

    private SharePhotoContent(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns the builder's list itself; both lists start empty, never null.
     */
    public List<Bitmap> getImageBitmapList() {
        return builder.imageBitmapList;
    }

    public List<String> getImageUrlList() {
        return builder.imageUrlList;
    }

    public static final class Builder {

        List<String> imageUrlList;
        List<Bitmap> imageBitmapList;

        public Builder() {
            this.imageUrlList = new ArrayList<>();
            this.imageBitmapList = new ArrayList<>();
        }

        private boolean checkLimitPhotoSize() {
            // Counts both lists together: 4 URLs and 2 bitmaps make 6, so any further bitmap or
            // URL is dropped.
            return imageUrlList.size() + imageBitmapList.size() < 6;
        }

        public Builder addImageBitmap(Bitmap image) {
            if (checkLimitPhotoSize() && null != image) {
                imageBitmapList.add(image);
            }
            return this;
        }

        public Builder addImageUrl(String imageUrl) {
            if (checkLimitPhotoSize() && !TextUtils.isEmpty(imageUrl)) {
                imageUrlList.add(imageUrl);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }

    }
}
