/*
 * Merges one List per parallel rail into a single Flowable by repeatedly emitting the smallest
 * head element across all lists. Each rail's inner subscriber requests everything and stores its
 * list in a slot, and a counter of outstanding rails holds back the merge until every slot is
 * filled. The merge loop runs under a work-in-progress counter, which is the AtomicInteger the
 * subscription extends. This lets request, cancel, list arrival and errors all call drain from any
 * thread while only one thread emits. Requested demand, the first error and a cancelled flag are
 * the state these paths share.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.parallel.ParallelFlowable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class MergeSortedFlowable<T> extends Flowable<T> {

    public final ParallelFlowable<List<T>> sources;

    public final Comparator<? super T> comparator;

    public MergeSortedFlowable(ParallelFlowable<List<T>> sources, Comparator<? super T> comparator) {
        this.sources = sources;
        this.comparator = comparator;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        // One inner subscriber per rail, matching parallelism(), which ParallelFlowable.subscribe
        // requires of the array it receives.
        MergeSortedSubscription<T> parent = new MergeSortedSubscription<>(s, sources.parallelism(), comparator);

        // The child receives the subscription before any rail is subscribed, so its requests and
        // cancels are recorded first; requests then wait in requested until every list has
        // arrived.
        s.onSubscribe(parent);

        sources.subscribe(parent.subscribers);
    }

    public static final class MergeSortedSubscription<T> extends AtomicInteger implements Subscription {
        private static final long serialVersionUID = 3481980673745556697L;

        public final Subscriber<? super T> child;

        public final Comparator<? super T> comparator;

        public final MergeInnerSubscriber<T>[] subscribers;

        public final List<T>[] queues;

        /**
         * Per rail, the position of the next element to emit; a rail is exhausted when its index
         * equals its list size.
         */
        public final int[] indexes;

        public final AtomicLong requested;

        /**
         * Rails whose list has not yet arrived; it starts at n, and the merge may begin only once
         * it reaches zero.
         */
        public final AtomicInteger remaining;

        public final AtomicReference<Throwable> error;

        public volatile boolean cancelled;

        @SuppressWarnings("unchecked")
        public MergeSortedSubscription(Subscriber<? super T> child, int n, Comparator<? super T> comparator) {
            requested = new AtomicLong();
            remaining = new AtomicInteger();
            error = new AtomicReference<>();

            this.child = child;
            this.comparator = comparator;
            MergeInnerSubscriber<T>[] s = new MergeInnerSubscriber[n];
            for (int i = 0; i < n; i++) {
                s[i] = new MergeInnerSubscriber<>(this, i);
            }
            this.subscribers = s;
            this.queues = new List[n];
            this.indexes = new int[n];
            remaining.lazySet(n);
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                // Before all lists arrive only the demand is recorded; innerNext starts the drain
                // when the last list lands.
                if (remaining.get() == 0) {
                    drain();
                }
            }
        }

        @Override
        public void cancel() {
            if (!cancelled) {
                cancelled = true;

                cancelAll();

                // If no drain is running, this clears the lists itself, and because the counter is
                // never decremented again, every later drain returns at once. If a drain is
                // running, it sees cancelled and clears them.
                if (getAndIncrement() == 0) {
                    Arrays.fill(queues, null);
                }
            }
        }

        public void cancelAll() {
            for (MergeInnerSubscriber<T> s : subscribers) {
                s.cancel();
            }
        }

        public void innerNext(List<T> value, int index) {
            // The slot is written before the decrement, so the thread that brings remaining to
            // zero sees every rail's list.
            queues[index] = value;
            if (remaining.decrementAndGet() == 0) {
                drain();
            }
        }

        public void innerError(Throwable ex) {
            // Only the first error is kept and triggers a drain. A different later error goes to
            // the global RxJavaPlugins handler, and the same instance arriving again is dropped.
            if (error.compareAndSet(null, ex)) {
                // This may run before all lists arrive; drain checks error before touching any
                // list, and with zero demand it still reaches the error check after the loop.
                drain();
            } else {
                if (ex != error.get()) {
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @SuppressWarnings("unchecked")
        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            Subscriber<? super T> actual = child;
            List<T>[] lists = queues;
            int[] positions = indexes;
            int n = positions.length;

            // Counts the drain calls served; the outer loop repeats while more calls arrived
            // during this pass.
            int missed = 1;
            do {
                long r = requested.get();
                long emitted = 0L;

                // Emits at most the demand read above; a request arriving mid-pass bumps the
                // counter and is picked up on the next pass.
                while (r != emitted) {
                    if (cancelled) {
                        Arrays.fill(lists, null);
                        return;
                    }

                    Throwable ex = error.get();
                    if (ex != null) {
                        cancelAll();
                        Arrays.fill(lists, null);
                        actual.onError(ex);
                        return;
                    }

                    // pick the smallest head element among all sorted lists
                    int minIndex = -1;
                    T min = null;
                    for (int i = 0; i < n; i++) {
                        List<T> list = lists[i];
                        int j = positions[i];
                        if (list.size() == j) {
                            continue;
                        }
                        // The first non-exhausted rail seeds the minimum. RxJava elements are
                        // never null, so a null min after the scan means no rail has an element
                        // left.
                        if (min == null) {
                            min = list.get(j);
                            minIndex = i;
                        } else {
                            T candidate = list.get(j);

                            boolean less;

                            try {
                                // The minimum is replaced only when it is strictly greater, so on
                                // ties the lower-numbered rail wins. Example: [1,4] and [2,3] give
                                // 1, then compare(4,2) > 0 picks rail 1 for 2, then 3, then 4,
                                // after which every index equals its size.
                                less = comparator.compare(min, candidate) > 0;
                            } catch (Throwable compareError) {

                                Exceptions.throwIfFatal(compareError);
                                cancelAll();
                                Arrays.fill(lists, null);
                                // If an error was already stored, that earlier one is delivered,
                                // and the comparator's error goes to the global handler.
                                if (!error.compareAndSet(null, compareError)) {
                                    RxJavaPlugins.onError(compareError);
                                }
                                actual.onError(error.get());
                                return;
                            }

                            if (less) {
                                min = candidate;
                                minIndex = i;
                            }
                        }
                    }

                    // All lists are exhausted while demand remains, so complete without waiting
                    // for more requests.
                    if (min == null) {
                        Arrays.fill(lists, null);
                        actual.onComplete();
                        return;
                    }

                    actual.onNext(min);
                    positions[minIndex]++;
                    emitted++;
                }

                if (cancelled) {
                    Arrays.fill(lists, null);
                    return;
                }

                Throwable ex = error.get();
                if (ex != null) {
                    cancelAll();
                    Arrays.fill(lists, null);
                    actual.onError(ex);
                    return;
                }

                // When demand runs out exactly, the in-loop check never runs, so completion is
                // tested here too. Otherwise a consumer requesting exactly the element count would
                // never see onComplete.
                boolean allDone = true;
                for (int i = 0; i < n; i++) {
                    if (positions[i] != lists[i].size()) {
                        allDone = false;
                        break;
                    }
                }

                if (allDone) {
                    Arrays.fill(lists, null);
                    actual.onComplete();
                    return;
                }

                if (emitted != 0) {
                    // Subtracts what this pass emitted from the outstanding demand.
                    BackpressureHelper.produced(requested, emitted);
                }

                // Returns the drain calls made during this pass; zero ends the loop and releases
                // it for the next caller.
                missed = addAndGet(-missed);
            } while (missed != 0);
        }
    }

    public static final class MergeInnerSubscriber<T> extends AtomicReference<Subscription>
            implements FlowableSubscriber<List<T>> {

        private static final long serialVersionUID = 6751017204873808094L;

        public final MergeSortedSubscription<T> parent;

        public final int index;

        public MergeInnerSubscriber(MergeSortedSubscription<T> parent, int index) {
            this.parent = parent;
            this.index = index;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests unbounded from each rail; backpressure toward the child is applied by drain
            // to list elements, not to rails.
            SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
        }

        @Override
        public void onNext(List<T> v) {
            parent.innerNext(v, index);
        }

        @Override
        public void onError(Throwable t) {
            parent.innerError(t);
        }

        /**
         * Rail completion is not tracked; drain decides the end of output once every index reaches
         * its list size.
         */
        @Override
        public void onComplete() {

        }

        public void cancel() {
            // Cancels the rail's Subscription or, if none has arrived yet, marks the reference so
            // the one that arrives later is cancelled.
            SubscriptionHelper.cancel(this);
        }
    }
}
