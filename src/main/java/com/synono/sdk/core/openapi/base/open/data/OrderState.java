/*
 * Holds an order number and its payment state, built through a Builder and queried with one
 * is-method per state. STATE.formatState maps an integer to a constant and falls back to
 * ORDER_STATE_IS_NO_EXIST for unknown values. The object keeps its builder rather than copying it,
 * so builder setter calls made after build() show through the getters.
 */
package com.synono.sdk.core.openapi.base.open.data;

public class OrderState {

    private final Builder builder;

    public String getOrderNo() {
        return builder.order_no;
    }

    public STATE getOrderState() {
        return builder.order_state;
    }

    /**
     * Each check compares against one constant by identity; if no state was ever set, order_state
     * is null and every check returns false.
     */
    public boolean isFailure() {
        return builder.order_state == STATE.ORDER_STATE_IS_PAY_FAILURE;
    }

    public boolean isNoExist() {
        return builder.order_state == STATE.ORDER_STATE_IS_NO_EXIST;
    }

    public boolean isNoPay() {
        return builder.order_state == STATE.ORDER_STATE_IS_CREATE;
    }

    public boolean isRefund() {
        return builder.order_state == STATE.ORDER_STATE_IS_REFUND;
    }

    public boolean isRefunding() {
        return builder.order_state == STATE.ORDER_STATE_IS_REFUNDING;
    }

    public boolean isSuccess() {
        return builder.order_state == STATE.ORDER_STATE_IS_PAY_SUCCESS;
    }

    private OrderState(Builder builder) {
        this.builder = builder;
    }

    public enum STATE {

        ORDER_STATE_IS_NO_EXIST(0),         // 订单不存在
        ORDER_STATE_IS_CREATE(1),           // 订单号已生成-未支付
        ORDER_STATE_IS_PAY_SUCCESS(2),      // 支付成功
        ORDER_STATE_IS_PAY_FAILURE(3),      // 支付失败
        ORDER_STATE_IS_REFUNDING(4),        // 退款中
        ORDER_STATE_IS_REFUND(5);           // 退款完成

        public final int state;

        STATE(int state) {
            this.state = state;
        }

        /**
         * Scans values() for a matching number; unknown input such as 7 or -1 gives
         * ORDER_STATE_IS_NO_EXIST, so the method never returns null.
         */
        public static STATE formatState(int state) {
            for (STATE it : STATE.values()) {
                if (it.state == state) {
                    return it;
                }
            }
            return ORDER_STATE_IS_NO_EXIST;
        }
    }

    public static final class Builder {

        private STATE order_state;

        private String order_no;

        /**
         * No defaults are set, so both fields stay null until their setters are called.
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public OrderState build() {
            return new OrderState(this);
        }

        public Builder setOrderNo(String order_no) {
            this.order_no = order_no;
            return this;
        }

        public Builder setOrderState(STATE order_state) {
            this.order_state = order_state;
            return this;
        }
    }
}
