/*
 * Defers choosing a source until subscription. The supplier runs again for each new observer, and
 * that observer is attached to whatever source the supplier returns.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

public final class ObservableDefer<T> extends Observable<T> {

    public final Supplier<? extends ObservableSource<? extends T>> supplier;

    public ObservableDefer(Supplier<? extends ObservableSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource<? extends T> source;
        try {
            source = this.supplier.get();
            // A null source is turned into an exception here, so it reaches the observer through
            // the same catch path as a thrown error.
            Objects.requireNonNull(source, "The supplier returned a null ObservableSource");
        } catch (Throwable e) {
            // Rethrows fatal JVM errors. Any other error is passed to the observer through
            // onSubscribe followed by onError.
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        // Runs outside the try block, so failures inside the source are not reported a second time
        // as supplier errors.
        source.subscribe(observer);
    }
}
