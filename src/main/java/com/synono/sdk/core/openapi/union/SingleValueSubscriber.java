/*
 * Resolves to the first item a publisher emits. If the publisher completes without emitting, it
 * falls back to defaultItem when hasDefault is true and otherwise fails with
 * NoSuchElementException. The item, default or error is delivered through the complete and
 * completeExceptionally methods of DeferredScalarSubscriber.
 */
package com.synono.sdk.core.openapi.union;

import org.reactivestreams.Subscription;

import java.util.NoSuchElementException;

public final class SingleValueSubscriber<T> extends DeferredScalarSubscriber<T> {

    public final T defaultItem;

    public final boolean hasDefault;

    public SingleValueSubscriber(boolean hasDefault, T defaultItem) {
        super();
        this.hasDefault = hasDefault;
        this.defaultItem = defaultItem;
    }

    @Override
    public void afterSubscribe(Subscription s) {
        // Requests exactly one item, because only the first item is ever used.
        s.request(1L);
    }

    @Override
    public void onNext(T t) {
        complete(t);
    }

    @Override
    public void onComplete() {
        // Skipped when onNext has already completed with a value. Completion only matters for an
        // empty publisher.
        if (!isDone()) {
            clear();
            if (this.hasDefault) {
                complete(this.defaultItem);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }
    }
}
