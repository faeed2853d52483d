/*
 * An error from either source disposes the other and reaches downstream through the drain loop.
 * SwitchIfEmptySubscriber serializes every emission with its AtomicInteger work counter. A caller
 * that moves the counter from zero emits directly. Other callers queue their item or park the
 * single value, then bump the counter so the current emitter's loop delivers it.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.operators.SimplePlainQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 将主数据流与另一个单值数据源合并：两者的数据都会发给下游，
 * 主流结束且单值已发出后才通知完成。
 */
public final class SwitchIfEmptyFlowable<T>
        extends AbstractFlowableWithUpstream<T, T> {
    /**
     * 另一个单值数据源
     */
    public final SingleSource<? extends T> other;

    public SwitchIfEmptyFlowable(Observable<T> source, SingleSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    /**
     * Downstream gets the subscriber as its Disposable before either source is subscribed, so a
     * dispose made inside onSubscribe already covers both slots.
     */
    @Override
    public void subscribeActual(final Observer<? super T> t) {
        // 创建合并观察者
        SwitchIfEmptySubscriber<T> parent = new SwitchIfEmptySubscriber<T>(t);

        // 调用原始观察者onSubscribe
        t.onSubscribe(parent);

        // 订阅主数据流
        source.subscribe(parent);

        // 执行第二个数据源的订阅
        other.subscribe(parent.otherObserver);
    }

    /**
     * 合并观察者
     *
     * @param <T>
     */
    public static final class SwitchIfEmptySubscriber<T>
            extends AtomicInteger //用作drain的工作计数
            implements Observer<T>, Disposable {
        /**
         * 序列化版本
         */
        private static final long serialVersionUID = -4592979584110982903L;

        // 下游
        public final Observer<? super T> downstream;

        /**
         * 主数据流的订阅
         */
        public final AtomicReference<Disposable> upstream;

        /**
         * 另一个数据源的观察者，收到数据后转发给downstream
         */
        public final InnerObserver<T> otherObserver;

        // 收集的异常
        public final AtomicThrowable errors;

        /**
         * 是否已取消的标记
         */
        public volatile boolean disposed;

        /**
         * 主流是否已完成
         */
        public volatile boolean done;

        /**
         * 暂存主流数据的队列
         */
        public volatile SimplePlainQueue<T> queue;

        /**
         * 等待发出的单值
         */
        public T item;

        /**
         * 单值的当前状态
         */
        public volatile int deliveryState;

        /**
         * 单值已到达，等待发出
         */
        public static final int FLAG_PENDING = 1;

        /**
         * 单值已发出
         */
        public static final int FLAG_DELIVERED = 2;

        public SwitchIfEmptySubscriber(Observer<? super T> actual) {
            this.downstream = actual;
            this.upstream = new AtomicReference<Disposable>();
            this.otherObserver = new InnerObserver<T>(this);
            this.errors = new AtomicThrowable();
        }

        /**
         * 返回队列，不存在时创建。
         *
         * @return 队列
         */
        public SimplePlainQueue<T> getOrCreateQueue() {
            // Only onNext calls this, which fits the queue's single-producer design; the queue
            // grows as needed, and bufferSize only sets its chunk size.
            SimplePlainQueue<T> q = queue;
            if (q == null) {
                q = new SpscLinkedArrayQueue<T>(Observable.bufferSize());
                this.queue = q;
            }
            return q;
        }

        /**
         * disposed is set first so a running drain stops at its next check; if no drain was
         * running, the buffers are freed here, and the counter left above zero keeps any later
         * signal from starting a drain.
         */
        @Override
        public void dispose() {
            // 标记取消
            disposed = true;

            //取消主数据流的订阅
            DisposableHelper.dispose(upstream);

            //取消另一个数据源的订阅
            DisposableHelper.dispose(otherObserver);

            // 终止异常收集，未处理的异常会被报告
            errors.tryTerminateAndReport();

            if (getAndIncrement() == 0) {
                queue = null;
                // 释放
                item = null;
            }
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(upstream.get());
        }

        /**
         * 循环发出单值和队列中的数据，同一时间只有一个线程执行。
         */
        public void drain() {
            final Observer<? super T> a = downstream;
            final AtomicThrowable error = errors;
            // missed is the work this loop has accepted; addAndGet(-missed) exits only if no other
            // thread added work meanwhile, otherwise the loop runs again.
            int missed = 1;
            for (; ; ) {
                // 如果已取消
                if (disposed) {
                    // 释放
                    item = null;
                    queue = null;
                    // 返回
                    return;
                }

                // 出现异常时清理并通知下游
                if (error.get() != null) {
                    // No item may follow an error, so the buffers are dropped before the collected
                    // error is delivered.
                    item = null;
                    queue = null;
                    error.tryTerminateConsumer(a);
                    return;
                }

                // 如果单值等待发出
                int state = deliveryState;
                if (state == FLAG_PENDING) {
                    T e = item;
                    // 释放源数据
                    item = null;
                    // 标记已发出
                    deliveryState = FLAG_DELIVERED;
                    //调用onNext发出数据给下游
                    a.onNext(e);
                    state = FLAG_DELIVERED;
                }

                // 完成标记
                boolean d = done;
                // done must be read before polling; polling first could miss an item queued just
                // before onComplete and complete too early.
                SimplePlainQueue<T> q = queue;
                T v = q != null ? q.poll() : null;
                boolean empty = v == null;

                // 主流已完成、队列为空且单值已发出
                if (d && empty && state == FLAG_DELIVERED) {
                    // All three are needed: if the main stream is done and the queue empty but the
                    // single is still outstanding (state 0), the loop waits, and the single's
                    // later arrival drains again and completes.
                    queue = null;
                    a.onComplete();
                    return;
                }

                // 队列为空时减去已处理的次数
                if (empty) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else{
                    // 发出队列中的数据
                    a.onNext(v);
                }
            }
        }

        /**
         * 另一个数据源发出单值
         *
         * @param v 另一个数据源的数据
         */
        public void onOtherSuccess(T v) {
            // Fast path: with the counter at zero the value goes straight down, and the drain
            // below then flushes queued items, checks completion and releases the counter.
            if (compareAndSet(0, 1)) {
                //没有其他线程在发出时直接发给下游
                downstream.onNext(v);
                deliveryState = FLAG_DELIVERED;
            } else {
                //否则暂存，由drain发出
                item = v;
                // item is written before the volatile deliveryState, so a drain that reads
                // FLAG_PENDING also sees the value; if another thread holds the counter, the
                // increment makes its loop run once more.
                deliveryState = FLAG_PENDING;
                if (getAndIncrement() != 0) {
                    return;
                }
            }

            drain();
        }

        /**
         * A second error is not stored; tryAddThrowableOrReport passes it to the global handler
         * instead.
         */
        public void onOtherError(Throwable th) {
            if (errors.tryAddThrowableOrReport(th)) {
                DisposableHelper.dispose(upstream);
                // 尝试drain
                tryDrain();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            // If decrementAndGet is not zero, another signal arrived during this onNext, so this
            // thread drains it.
            if (compareAndSet(0, 1)) {
                // 发出事件
                downstream.onNext(t);
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                // 加入队列
                getOrCreateQueue().offer(t);

                if (getAndIncrement() != 0) {
                    return;
                }
            }

            drain();
        }

        @Override
        public void onError(Throwable e) {
            if (errors.tryAddThrowableOrReport(e)) {
                //取消另一个数据源的订阅
                DisposableHelper.dispose(otherObserver);
                tryDrain();
            }
        }

        @Override
        public void onComplete() {
            // done is set before the drain attempt, so whichever thread drains sees it.
            done = true;
            tryDrain();
        }

        /**
         * 没有其他线程在处理时才开始drain
         */
        public void tryDrain() {
            if (getAndIncrement() == 0) {
                SwitchIfEmptySubscriber.this.drain();
            }
        }

        /**
         * It keeps the single's Disposable in itself, which is why the parent can pass this object
         * straight to DisposableHelper.dispose.
         */
        public static final class InnerObserver<T>
                extends AtomicReference<Disposable>
                implements SingleObserver<T> {
            /**
             * 序列化版本
             */
            private static final long serialVersionUID = -2935427570954647017L;
            /**
             * 所属的合并观察者
             */
            public final SwitchIfEmptySubscriber<T> parent;

            public InnerObserver(SwitchIfEmptySubscriber<T> p) {
                this.parent = p;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(T t) {
                parent.onOtherSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                parent.onOtherError(e);
            }
        }
    }


}
