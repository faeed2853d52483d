/*
 * Generic holder of one reply's code, message and typed data. Message and data stay null until
 * set, and success depends only on the code matching NET_DATA_SUCCESS.
 */
package com.synono.sdk.core.openapi.base.open.http.network;

/**
 * One server reply: its code, message and data. A new result is not a success until a code is set.
 */
public class HttpResult<T> {

    private int code = NetConstants.NET_ERROR_CODE.UNKOWN;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == NetConstants.NET_DATA_SUCCESS;
    }
}
