package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.libs.io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;

/**
 * Maps the single success value to a Notification2 and replays it downstream as success,
 * completion or error. Upstream completion and errors pass through unchanged.
 */
public final class MaybeFlatMapNotification<T, R> extends AbstractMaybe<T, R> {

    public final Function<? super T, Notification2<R>> mapper;

    public MaybeFlatMapNotification(LoaderSource<T> source,
                                    Function<? super T, Notification2<R>> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer2<? super R> subscriber) {
        source.subscribe(new FlatMapNotificationObserver<>(subscriber, mapper));
    }

    public static final class FlatMapNotificationObserver<T, R>
            implements Observer2<T>, Disposable {
        public final Observer2<? super R> downstream;
        public final Function<? super T, Notification2<R>> mapper;
        public Disposable upstream;

        public FlatMapNotificationObserver(Observer2<? super R> actual,
                                           Function<? super T, Notification2<R>> mapper) {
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
            // validate refuses a second subscription, so upstream is set once. Downstream receives
            // this wrapper, which forwards dispose and isDisposed to upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {

            Notification2<R> notification;

            try {
                notification = mapper.apply(value);

                // A null notification is treated like a mapper failure, so the dispatch below
                // never sees null.
                Objects.requireNonNull(notification, "The selector returned a null Notification");
            } catch (Throwable ex) {
                ErrorHandler2.handle(ex);
                downstream.onError(ex);
                return;
            }

            // Checks run in order: value first, then completion. Anything else is emitted as the
            // stored error.
            if (notification.hasValue()) {
                downstream.onSuccess(notification.getValue());
            } else
            if (notification.isComplete()) {
                downstream.onComplete();
            } else {
                downstream.onError(notification.getError());
            }
        }
    }
}
