package com.synono.sdk.core.openapi.union;

/**
 * Supplies the LoaderSource that yields values of type T.
 */
public interface LoaderProvider<T> {

    LoaderSource<T> getLoader();
}
