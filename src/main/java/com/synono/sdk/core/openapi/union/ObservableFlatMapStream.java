/*
 * Subscribes the upstream through StreamFlatMap.FlatMapStreamObserver, giving it the downstream
 * observer and the mapper that turns each item into a Stream of results.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;

import java.util.stream.Stream;

public final class ObservableFlatMapStream<T, R> extends Observable<R> {
    public final Function<? super T, ? extends Stream<? extends R>> mapper;
    public final Observable<T> source;

    public ObservableFlatMapStream(Observable<T> source, Function<? super T, ? extends Stream<? extends R>> function) {
        this.source = source;
        this.mapper = function;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        // Nothing runs until a downstream subscribes, and each subscription creates its own
        // wrapping observer.
        this.source.subscribe(new StreamFlatMap.FlatMapStreamObserver(observer, this.mapper));
    }
}
