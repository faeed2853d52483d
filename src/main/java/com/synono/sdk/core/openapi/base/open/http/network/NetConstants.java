/*
 * Shared network constants: local error codes, each with a matching message, the success code for
 * returned data, and a per-request timeout in seconds.
 */
package com.synono.sdk.core.openapi.base.open.http.network;

/**
 * Description :
 * <p>
 * 网络请求状态描述及状态码常量类
 */
public final class NetConstants {

    /**
     * Local failure codes from 1000 to 1005; BaseApiManager sets NETWORK_ERROR and PARSE_ERROR,
     * and HttpResultObserver uses UNKOWN when the stream errors.
     */
    public static class NET_ERROR_CODE {
        public static final int UNKOWN = 1000;
        public static final int NETWORK_ERROR = 1001;
        public static final int PARSE_ERROR = 1002;
        public static final int SSL_HANDSHAKE_ERROR = 1003;
        public static final int CONNECT_ERROR = 1004;
        public static final int CONNECT_TIMEOUT = 1005;
    }

    /**
     * Each message has the same field name as its code in NET_ERROR_CODE.
     */
    public static class NET_ERROR_MSG {
        public static final String UNKOWN = "未知错误";
        public static final String NETWORK_ERROR = "网络连接失败";
        public static final String PARSE_ERROR = "解析数据失败";
        public static final String SSL_HANDSHAKE_ERROR = "SSL证书验证错误";
        public static final String CONNECT_ERROR = "连接错误";
        public static final String CONNECT_TIMEOUT = "连接超时";
    }

    //请求结果数据返回成功状态码
    public static final int NET_DATA_SUCCESS = 0;

    //单次网络请求超时时间（秒）
    public static final int HTTP_TIME_OUT_SEC = 10;
}
