/*
 * Wraps any Reactive Streams Publisher as an RxJava Flowable, handing each subscriber straight to
 * the wrapped source with no added operators.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class DelegatingSource<T> extends Flowable<T> {
    public final Publisher<? extends T> source;

    public DelegatingSource(Publisher<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(s);
    }
}
