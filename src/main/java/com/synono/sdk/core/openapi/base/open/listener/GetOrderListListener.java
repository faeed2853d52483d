/*
 * A callback pair for reading cached orders: the order list on success, the thrown error on
 * failure.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.entity.OrderEntity;

import java.util.List;

/**
 * Answers a read of the cached orders.
 */
public interface GetOrderListListener {
    void onGetOrderListSuccess(List<OrderEntity> orders);

    void onGetOrderListFailure(Throwable throwable);
}
