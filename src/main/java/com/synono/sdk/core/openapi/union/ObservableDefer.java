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
        ObservableSource<? extends T> apply;
        // If the supplier throws or returns null, fatal errors are rethrown. Other errors reach
        // the observer as onError.
        try {
            apply = this.supplier.get();
            Objects.requireNonNull(apply, "The supplier returned a null ObservableSource");
        } catch (Throwable th) {
            ErrorHandler2.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        apply.subscribe(observer);
    }
}
