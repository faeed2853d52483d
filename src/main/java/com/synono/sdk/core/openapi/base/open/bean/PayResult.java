/*
 * Carries the outcome of a pay call: the platform order number and price, the caller's order
 * fields echoed back, and a pay state. Instances come only from the builder, because the
 * constructor is private, and each getter reads the builder's fields. String fields start empty
 * and the state starts UNKNOWN, so an unset value reads as null only if a setter was given null.
 */
package com.synono.sdk.core.openapi.base.open.bean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 支付回调结果
 */
public class PayResult {

    /**
     * Same builder object, not a copy, so builder setter calls after build() show through this
     * result's getters.
     */
    private Builder builder;

    private PayResult(Builder builder) {
        this.builder = builder;
    }

    public String getCpExtra() {
        return builder.cp_extra;
    }

    public String getCpNotifyUrl() {
        return builder.cp_notify_url;
    }

    public String getCpOrderNo() {
        return builder.cp_order_no;
    }

    public double getCpOrderPrice() {
        return builder.cp_order_price;
    }

    public String getCpProductId() {
        return builder.cp_product_id;
    }

    public String getOrderNo() {
        return builder.order_no;
    }

    public PayState getPayState() {
        return builder.pay_state;
    }

    public double getPrice() {
        return builder.price;
    }

    /**
     * Reads cp_product_name, the same field the builder sets through setCpProductName.
     */
    public String getProductName() {
        return builder.cp_product_name;
    }

    @Override
    public String toString() {
        // Wraps every value in quotes, including the two prices and the enum state.
        return "PayResult{" +
                "price='" + this.builder.price + '\'' +
                ", order_no='" + this.builder.order_no + '\'' +
                ", cp_order_price='" + this.builder.cp_order_price + '\'' +
                ", cp_order_no='" + this.builder.cp_order_no + '\'' +
                ", cp_product_id='" + this.builder.cp_product_id + '\'' +
                ", cp_product_name='" + this.builder.cp_product_name + '\'' +
                ", cp_extra='" + this.builder.cp_extra + '\'' +
                ", cp_notify_url='" + this.builder.cp_notify_url + '\'' +
                ", pay_state='" + this.builder.pay_state + '\'' +
                '}';
    }

    public static final class Builder {

        /**
         * 平台交易订单号
         */
        private String order_no;
        /**
         * 交易订单号
         */
        private String cp_order_no;
        /**
         * 支付产品ID
         */
        private String cp_product_id;
        /**
         * 支付产品名称
         */
        private String cp_product_name;

        /**
         * Platform-side amount, rounded to two decimals by setPrice; it is not set in the
         * constructor, so it starts at 0.0.
         */
        private double price;
        /**
         * 交易金额
         */
        private double cp_order_price;
        /**
         * 透传参数
         */
        private String cp_extra;
        /**
         * 支付结果异步回调地址
         */
        private String cp_notify_url;
        /**
         * 支付状态
         */
        private PayState pay_state;

        private Builder() {
            this.order_no = "";
            this.cp_order_no = "";
            this.cp_product_id = "";
            this.cp_product_name = "";
            this.cp_extra = "";
            this.cp_notify_url = "";
            // Starts UNKNOWN, so a result built without setPayState is neither success nor
            // failure.
            this.pay_state = PayState.UNKNOWN;
        }

        public static Builder create() {
            return new Builder();
        }

        public PayResult build() {
            return new PayResult(this);
        }

        public Builder setCpExtra(String cpExtra) {
            this.cp_extra = cpExtra;
            return this;
        }

        public Builder setCpNotifyUrl(String cpNotifyUrl) {
            this.cp_notify_url = cpNotifyUrl;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cp_order_no = cpOrderNo;
            return this;
        }

        public Builder setCpOrderPrice(double price) {
            // Uses the same two-decimal rounding as setPrice, with US symbols keeping the decimal
            // point a dot for parseDouble; e.g. 19.996 becomes "20.00" and then 20.0. On failure
            // the trace is printed, the old value stays, and the builder is still returned for
            // chaining.
            NumberFormat nf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            try {
                this.cp_order_price = Double.parseDouble(nf.format(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setCpProductId(String cpProductId) {
            this.cp_product_id = cpProductId;
            return this;
        }

        public Builder setCpProductName(String cpProductName) {
            this.cp_product_name = cpProductName;
            return this;
        }

        public Builder setOrderNo(String orderNo) {
            this.order_no = orderNo;
            return this;
        }

        /**
         * Stores the argument as given, so a null replaces UNKNOWN.
         */
        public Builder setPayState(PayState state) {
            this.pay_state = state;
            return this;
        }

        public Builder setPrice(double price) {
            // Rounds the platform price to two decimals the same way; 5.5 formats as "5.50" and is
            // stored as 5.5.
            NumberFormat nf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            try {
                this.price = Double.parseDouble(nf.format(price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    public enum PayState {
        /**
         * 未知
         */
        UNKNOWN,
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 取消
         */
        CANCEL,
        /**
         * 失败
         */
        FAIL
    }
}
