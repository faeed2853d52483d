/*
 * Mutable holder for the parameters of a pay request: order number, price, product id and name,
 * pass-through extra and notify URL. Only the price setter does more than store its argument.
 */
package com.synono.sdk.core.openapi.base.open.bean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 调用支付的参数
 */
public class PayInfo {

    private String orderNo;
    private double price;
    private String productId;
    private String productName;
    private String extra;
    private String notifyUrl;

    public String getExtra() {
        return extra;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(double price) {
        // Rounds to two decimals through a pattern with US symbols, so the decimal separator is a
        // dot that Double.parseDouble can read; e.g. 9.999 formats as "10.00" and is stored as
        // 10.0, and 3.14159 is stored as 3.14.
        NumberFormat nf = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        try {
            this.price = Double.parseDouble(nf.format(price));
        } catch (Exception e) {
            // If formatting or parsing throws, the trace is printed and price keeps its earlier
            // value, which is 0.0 when it was never set.
            e.printStackTrace();
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "orderNo='" + this.orderNo + '\'' +
                ", price=" + this.price +
                ", productId='" + this.productId + '\'' +
                ", productName='" + this.productName + '\'' +
                ", extra='" + this.extra + '\'' +
                ", notifyUrl='" + this.notifyUrl + '\'' +
                '}';
    }
}
