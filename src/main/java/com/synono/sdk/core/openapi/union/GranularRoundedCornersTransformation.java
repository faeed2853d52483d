/*
 * Rounds each corner of a Glide bitmap with its own radius, given in the order top-left,
 * top-right, bottom-right, bottom-left. The actual drawing is done by
 * TransformationUtils.roundedCorners. equals, hashCode and updateDiskCacheKey all depend on the
 * same four radii. Two instances with equal radii therefore share memory-cache and disk-cache
 * entries, while any change to a radius produces a new key.
 */
package com.synono.sdk.core.openapi.union;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class GranularRoundedCornersTransformation extends BitmapTransformation {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners";

    /**
     * Fixed identifier fed first into the disk cache key, encoded with Glide's Key.CHARSET.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners".getBytes(CHARSET);
    public final float bottomLeft;
    public final float bottomRight;
    public final float topLeft;
    public final float topRight;

    public GranularRoundedCornersTransformation(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public boolean equals(Object o) {
        // Compares radii with float ==, so NaN radii never match and 0.0f equals -0.0f.
        return (o instanceof GranularRoundedCornersTransformation) && this.topLeft == ((GranularRoundedCornersTransformation) o).topLeft && this.topRight == ((GranularRoundedCornersTransformation) o).topRight && this.bottomRight == ((GranularRoundedCornersTransformation) o).bottomRight && this.bottomLeft == ((GranularRoundedCornersTransformation) o).bottomLeft;
    }

    @Override
    public int hashCode() {
        // Folds the four radii into the hash in the same order that equals compares them.
        int hash = Util.hashCode(-2013597734, Util.hashCode(this.topLeft));
        hash = Util.hashCode(this.topRight, hash);
        hash = Util.hashCode(this.bottomRight, hash);
        return Util.hashCode(this.bottomLeft, hash);
    }

    @Override
    public Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        // Ignores outWidth and outHeight and applies the radii to the bitmap as it arrives.
        return TransformationUtils.roundedCorners(bitmapPool, bitmap, this.topLeft, this.topRight, this.bottomRight, this.bottomLeft);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Sixteen bytes hold the four 4-byte floats. Reordering the puts would change every stored
        // key and miss existing cache entries.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(this.topLeft).putFloat(this.topRight).putFloat(this.bottomRight).putFloat(this.bottomLeft).array());
    }
}
