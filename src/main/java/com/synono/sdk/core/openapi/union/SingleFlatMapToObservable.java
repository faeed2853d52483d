/*
 * Turns a single-value source into a stream. When the single succeeds, the mapper builds an
 * ObservableSource from its value, and that source's events are forwarded to the subscriber. One
 * FlatMapSubscriber observes both the single and the inner source. It keeps whichever upstream is
 * current in its atomic reference, so one dispose call cancels it. Errors from either stage, and
 * from the mapper, go straight downstream.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Maps the success value of a single source onto a new ObservableSource which streams a sequence of events to the downstream.
 */
public final class SingleFlatMapToObservable<T, R> extends Observable<R> {

    public final SingleSource<T> source;

    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public SingleFlatMapToObservable(SingleSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        FlatMapSubscriber<T, R> parent = new FlatMapSubscriber<>(observer, mapper);
        // Handing the parent to downstream before subscribing the source lets downstream dispose
        // at any point, including before the single emits.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    /**
     * The atomic reference holds the upstream disposable in effect: first the single's, then,
     * after onSuccess, the inner source's.
     */
    public static final class FlatMapSubscriber<T, R> extends AtomicReference<Disposable> implements Observer<R>, SingleObserver<T>, Disposable {

        private static final long serialVersionUID = -8948264376121066672L;

        public final Observer<? super R> actual;

        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;


        public FlatMapSubscriber(Observer<? super R> actual, Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
            this.actual = actual;
            this.mapper = mapper;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // replace swaps in the new upstream without disposing the old one; if the reference
            // already holds the disposed marker, the incoming disposable is disposed at once
            // instead.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onSuccess(T value) {
            ObservableSource<? extends R> p;

            try {
                p = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Publisher");
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown; any other failure,
                // including the null check, ends the stream through onError.
                Exceptions.throwIfFatal(ex);
                actual.onError(ex);
                return;
            }

            // Skips the inner subscription when downstream disposed while the single was pending
            // or the mapper was running.
            if (!isDisposed()) {
                p.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            actual.onError(t);
        }

        @Override
        public void onNext(R t) {
            actual.onNext(t);
        }

        @Override
        public void onComplete() {
            actual.onComplete();
        }
    }
}
