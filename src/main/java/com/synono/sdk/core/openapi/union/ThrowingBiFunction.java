/*
 * Functional interface for a two-argument function whose apply may throw any Throwable.
 */
package com.synono.sdk.core.openapi.union;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {

    R apply(T1 t1, T2 t2) throws Throwable;
}
