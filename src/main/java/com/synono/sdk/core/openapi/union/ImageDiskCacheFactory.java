/*
 * Glide disk cache factory that places its cache under the app's external cache directory, by
 * default in folder "image_manager_disk_cache" capped at 262144000 bytes (250 × 1024 × 1024, i.e.
 * 250 MiB).
 */
package com.synono.sdk.core.openapi.union;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

@Deprecated
public final class ImageDiskCacheFactory extends DiskLruCacheFactory {
    public ImageDiskCacheFactory(Context context) {
        this(context, "image_manager_disk_cache", 262144000);
    }

    public ImageDiskCacheFactory(Context context, int diskCacheSizeBytes) {
        this(context, "image_manager_disk_cache", diskCacheSizeBytes);
    }

    public ImageDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSizeBytes) {
        // The getter runs when the directory is requested, not at construction.
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getExternalCacheDir();
                // Returns null when external storage is unavailable; a null name uses the cache
                // directory itself.
                return cacheDirectory == null ? null : (diskCacheName != null ? new File(cacheDirectory, diskCacheName) : cacheDirectory);
            }
        }, diskCacheSizeBytes);
    }
}
