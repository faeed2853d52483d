/*
 * Holds one captured request (URL, method, headers, params and cache time) as Strings on top of
 * StoredRecord. The nested enum maps a method string onto a fixed constant.
 */
package com.synono.sdk.core.openapi.base.open.entity;

import com.synono.sdk.core.openapi.union.StoredRecord;

public class RequestEntity extends StoredRecord {
	/**
	 * Kept as a String, so any parsing of the time is left to the caller.
	 */
	private String cacheTime;
	private String method;
	private String requestHeaders;
	private String requestParams;
	private String requestUrl;

	public String getCacheTime() {
		return this.cacheTime;
	}

	public long getId() {
		return getBaseObjId();
	}

	public String getMethod() {
		return this.method;
	}

	public String getRequestHeaders() {
		return this.requestHeaders;
	}

	public String getRequestParams() {
		return this.requestParams;
	}

	public String getRequestUrl() {
		return this.requestUrl;
	}

	public void setCacheTime(String cacheTime) {
		this.cacheTime = cacheTime;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setRequestHeaders(String requestHeaders) {
		this.requestHeaders = requestHeaders;
	}

	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public static enum METHOD {
		GET("get"), POST("post"), UNKNOWN("unknown");
		
		public final String method;

		private METHOD(String method) {
			this.method = method;
		}
		
		/**
		 * Compares each constant's lowercase text with equals, so the match is case-sensitive. For
		 * example, "post" gives POST, but "POST" or null gives UNKNOWN.
		 */
		public static METHOD formatMethod(String method) {
			for (METHOD e : values()) {
				if (e.method.equals(method))
					return e;
			}
			return UNKNOWN;
		}
	}
}
