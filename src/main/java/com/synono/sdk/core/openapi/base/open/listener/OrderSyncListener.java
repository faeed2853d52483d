/*
 * Hooks to delete, update and list cached order records; the list call takes a
 * GetOrderListListener instead of returning a value.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.entity.OrderEntity;

/**
 * Keeps the cached orders.
 */
public interface OrderSyncListener {
    void deleteOrderInfo(OrderEntity orderEntity);

    void updateOrderInfo(OrderEntity orderEntity);

    void getOrderInfoList(GetOrderListListener listener);
}
