/*
 * A static facade over one RecordStore named "jy_sdk_orders", which keys each OrderEntity by
 * getOrderNo. Orders are saved and deleted one at a time.
 */
package com.synono.sdk.core.openapi.union;

import com.synono.sdk.core.openapi.base.open.entity.OrderEntity;
import com.synono.sdk.core.openapi.base.open.listener.GetOrderListListener;

/**
 * The orders created and not yet settled, by server order number, kept across restarts.
 */
public final class OrderStore {

    private static final RecordStore<OrderEntity> STORE = new RecordStore<>("jy_sdk_orders", OrderEntity.class, OrderEntity::getOrderNo);

    private OrderStore() {
    }

    public static void updateOrder(OrderEntity entity) {
        STORE.save(entity);
    }

    public static void deleteOrder(OrderEntity entity) {
        STORE.delete(entity);
    }

    public static void getOrderList(GetOrderListListener listener) {
        try {
            // A RuntimeException thrown by findAll, or by the success callback itself, is routed
            // to onGetOrderListFailure instead of reaching the caller. The listener must be
            // non-null.
            listener.onGetOrderListSuccess(STORE.findAll());
        } catch (RuntimeException e) {
            listener.onGetOrderListFailure(e);
        }
    }
}
