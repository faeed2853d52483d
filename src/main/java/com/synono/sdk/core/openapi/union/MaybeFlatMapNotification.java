/*
 * Wraps each downstream MaybeObserver in a FlatMapNotificationObserver that subscribes to the
 * source and hands itself downstream as the Disposable. On success it runs the mapper, and the
 * kind of the returned Notification picks which of the three terminal signals is emitted. Disposal
 * goes straight to the upstream Disposable, and the observer keeps no state beyond that reference.
 * Each source signal leads to exactly one downstream terminal event.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Notification;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;

/**
 * Maps the single success value to a Notification and replays it downstream as success,
 * completion or error. Upstream completion and errors pass through unchanged.
 */
public final class MaybeFlatMapNotification<T, R> extends AbstractMaybe<T, R> {

    public final Function<? super T, Notification<R>> mapper;

    public MaybeFlatMapNotification(MaybeSource<T> source,
                                    Function<? super T, Notification<R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> subscriber) {
        // One new observer per subscriber, so separate subscriptions share only the mapper.
        source.subscribe(new FlatMapNotificationObserver<>(subscriber, mapper));
    }

    public static final class FlatMapNotificationObserver<T, R>
            implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super R> downstream;
        public final Function<? super T, Notification<R>> mapper;
        /**
         * Set in onSubscribe; dispose and isDisposed read it, so they need onSubscribe to have run
         * first.
         */
        public Disposable upstream;

        public FlatMapNotificationObserver(MaybeObserver<? super R> actual,
                                           Function<? super T, Notification<R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a null Disposable or a second one, disposing the extra; only the
            // first is kept, and downstream then receives this observer rather than the raw
            // upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {

            Notification<R> notification;

            try {
                notification = mapper.apply(value);

                // A null mapper result becomes a NullPointerException here, so it reaches
                // downstream.onError like any other mapper exception.
                Objects.requireNonNull(notification, "The selector returned a null Notification");
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown instead of signalled;
                // anything else becomes onError.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            // Example: createOnNext(5) ends in onSuccess(5), createOnComplete() in onComplete, and
            // createOnError(e) in onError(e); the last branch is reached only for the error kind.
            if (notification.isOnNext()) {
                downstream.onSuccess(notification.getValue());
            } else
            if (notification.isOnComplete()) {
                downstream.onComplete();
            } else {
                downstream.onError(notification.getError());
            }
        }
    }
}
