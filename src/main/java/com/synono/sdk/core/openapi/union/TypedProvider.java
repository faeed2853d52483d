package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.SingleSource;

/**
 * 提供方接口
 */
public interface TypedProvider<T> {
    /** 获取对象 */
    SingleSource<T> provide();
}
