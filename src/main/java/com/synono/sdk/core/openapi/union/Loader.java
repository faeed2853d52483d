/*
 * Defines loaders that load a value, possibly throwing IOException, and close, plus typed
 * factories creating them per object.
 */
package com.synono.sdk.core.openapi.union;

import java.io.IOException;

public interface Loader<T> {

    /**
     * 加载
     */
    T load() throws IOException;

    /**
     * 关闭流
     */
    void close();

    interface LoaderFactory<T> {

        Loader<T> create(T object);

        Class<T> getType();
    }

}
