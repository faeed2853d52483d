/*
 * Two-argument callback whose accept may throw any Throwable, checked exceptions included.
 */
package com.synono.sdk.core.openapi.union;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2) throws Throwable;
}
