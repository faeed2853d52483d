/*
 * Lets Glide load a File model as a ByteBuffer by reading the whole file into memory. Glide asks
 * the nested FileLoaderFactory for the loader, buildLoadData pairs a cache key with a
 * ByteBufferFileFetcher, and the fetcher reads the file when Glide calls loadData. No state is
 * shared beyond the file each fetcher holds.
 */
package com.synono.sdk.core.openapi.union;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileLoaderFactory implements ModelLoader<File, ByteBuffer> {
    public static final String TAG = "ByteBufferFileLoader";

    @Override
    public LoadData<ByteBuffer> buildLoadData(File file, int width, int height, Options options) {
        // The file object itself is the cache key, so width, height and options do not change it.
        return new LoadData<>(new ObjectKey(file), new ByteBufferFileFetcher(file));
    }

    @Override
    public boolean handles(File file) {
        // Accepts every File, including ones that do not exist; those fail later in loadData with
        // an IOException.
        return true;
    }

    public static final class ByteBufferFileFetcher implements DataFetcher<ByteBuffer> {
        public final File file;

        public ByteBufferFileFetcher(File file) {
            this.file = file;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super ByteBuffer> callback) {
            ByteBuffer result;
            try {
                // The read runs on the calling thread; an IOException goes to onLoadFailed and
                // returns early, so onDataReady only ever receives a buffer.
                result = ByteBufferUtil.fromFile(file);
            } catch (IOException e) {
                Log.isLoggable(TAG, Log.DEBUG);
                callback.onLoadFailed(e);
                return;
            }
            callback.onDataReady(result);
        }

        @Override
        public void cleanup() {
            // Nothing to clean up.
        }

        @Override
        public void cancel() {
            // Cannot cancel.
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device rather than a remote source.
            return DataSource.LOCAL;
        }
    }

    public static class FileLoaderFactory implements ModelLoaderFactory<File, ByteBuffer> {

        @Override
        public ModelLoader<File, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
            // Each build call returns a new loader with no state; teardown has nothing to release.
            return new  ByteBufferFileLoaderFactory();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
