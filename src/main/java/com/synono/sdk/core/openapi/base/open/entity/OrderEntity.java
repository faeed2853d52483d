/*
 * Holds one order's fields on top of StoredRecord, with a plain getter and setter for each field.
 * The record id is read from the base record and is not stored here. toString prints every field
 * except that id, in a fixed order.
 */
package com.synono.sdk.core.openapi.base.open.entity;

import com.synono.sdk.core.openapi.union.StoredRecord;

/**
 * Order record on top of StoredRecord. The setters do no checks, so any String field may be null and
 * price may be any double.
 */
public class OrderEntity extends StoredRecord {
	private String cpOrderNo;
	private String extra;
	private String notifyUrl;
	private String orderNo;
	private double price;
	private String productId;
	private String productName;
	/**
	 * Starts at 0 until setOrderCacheTime is called, so a 0 here means no cache time has been set.
	 */
	private long orderCacheTime = 0L;

	public String getCpOrderNo() {
		return this.cpOrderNo;
	}

	public String getExtra() {
		return this.extra;
	}

	/**
	 * Reads the id from the base record's getBaseObjId, because the class has no id field of its
	 * own.
	 */
	public long getId() {
		return getBaseObjId();
	}

	public String getNotifyUrl() {
		return this.notifyUrl;
	}

	public long getOrderCacheTime() {
		return this.orderCacheTime;
	}

	public String getOrderNo() {
		return this.orderNo;
	}

	public double getPrice() {
		return this.price;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setCpOrderNo(String cpOrderNo) {
		this.cpOrderNo = cpOrderNo;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOrderCacheTime(long orderCacheTime) {
		this.orderCacheTime = orderCacheTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		// Builds one line such as OrderEntity{orderNo='A1', cpOrderNo='null', price=6.0, ...}, and
		// a null String shows up as 'null'.
		return new StringBuilder()
				.append("OrderEntity{orderNo='").append(this.orderNo)
				.append('\'').append(", cpOrderNo='").append(this.cpOrderNo)
				.append('\'').append(", price=").append(this.price)
				.append(", productId='").append(this.productId).append('\'')
				.append(", productName='").append(this.productName)
				.append('\'').append(", extra='").append(this.extra)
				.append('\'').append(", notifyUrl='").append(this.notifyUrl)
				.append('\'').append(", orderCacheTime=")
				.append(this.orderCacheTime).append('}').toString();
	}
}
