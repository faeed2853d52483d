/*
 * Exposes a Single as a Flowable of results from a mapper that returns a Stream. Nothing runs
 * until subscription: subscribeActual wraps each downstream subscriber, together with the mapper,
 * in a new FlatMapObserver.FlatMapSubscriber and subscribes it to the source, so each subscriber
 * starts its own subscription to the Single.
 */
package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import org.reactivestreams.Subscriber;

import java.util.stream.Stream;

/**
 * 响应式操作符链路
 *
 * @param <T> 源头类型
 * @param <R> 目标类型
 */
public final class FlatMapOperator<T, R> extends Flowable<R> {

    /** 源头 */
    public final Single<T> source;

    /** 转换函数 */
    public final Function<? super T, ? extends Stream<? extends R>> mapper;

    public FlatMapOperator(Single<T> source, Function<? super T, ? extends Stream<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> subscriber) {
        // 构造链路观察者
        FlatMapObserver.FlatMapSubscriber<T, R> flatMapSubscriber =
                new FlatMapObserver.FlatMapSubscriber<T, R>(subscriber, mapper);
        // 订阅源头
        source.subscribe(flatMapSubscriber);
    }
}
