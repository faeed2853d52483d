/*
 * Answers order state queries through two overloaded success callbacks, one for a single state and
 * one for a list, plus a failure.
 */
package com.synono.sdk.core.openapi.base.open.listener;

import com.synono.sdk.core.openapi.base.open.data.OrderState;

import java.util.List;

/**
 * Answers an order state query, for one order or several.
 */
public interface GetOrderStatesListener {
    void onGetOrderStatesSuccess(OrderState orderState);

    void onGetOrderStatesSuccess(List<OrderState> orderStates);

    void onGetOrderStatesFailure(int code, String msg);
}
