/*
 * Exposes lifecycle events of type E and RxLifecycle transformers that end a stream at a chosen
 * event.
 */
package com.synono.sdk.core.openapi.union;

import com.trello.rxlifecycle4.LifecycleTransformer;

import io.reactivex.rxjava3.core.Observable;

public interface LifecycleProvider<E> {

    Observable<E> lifecycle();

    <T> LifecycleTransformer<T> bindUntilEvent(E event);

    <T> LifecycleTransformer<T> bindToLifecycle();
}
