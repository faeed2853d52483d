package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.MaybeSource;

/**
 * Supplies the MaybeSource that yields values of type T.
 */
public interface LoaderProvider<T> {

    MaybeSource<T> getLoader();
}
