package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.libs.io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

public final class ObservableDefer<T> extends AbstractObservable<T> {

    public final Supplier<? extends ObservableSource<? extends T>> supplier;

    public ObservableDefer(Supplier<? extends ObservableSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    /**
     * The supplier runs once per subscription, so each observer gets its own source.
     */
    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource<? extends T> source;
        // If the supplier throws or returns null, fatal errors are rethrown. Other errors reach
        // the observer as onError.
        try {
            source = this.supplier.get();
            Objects.requireNonNull(source, "The supplier returned a null ObservableSource");
        } catch (Throwable e) {
            ErrorHandler2.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(observer);
    }
}
