package com.synono.sdk.core.openapi.union;

/**
 * Supplies a lifecycle event stream and transformers that bind a stream to its events.
 */
public interface LifecycleProvider<E> {

    AbstractObservable<E> lifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(E event);

    <T> LifecycleTransformer<T> bindToLifecycle();
}
