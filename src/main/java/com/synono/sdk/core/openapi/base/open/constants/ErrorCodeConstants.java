/*
 * Defines the integer error codes in three blocks: a general block from 1000 to 1011, a platform
 * account and binding block from 2010 to 2019, and a verification code block from 2001 to 2004
 * that is declared after the 2010 block despite its lower values. Interface fields are implicitly
 * public static final, and these are compile-time constants, so code that uses them inlines the
 * numbers and must be recompiled when one changes.
 */
package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(错误码)
 */
public interface ErrorCodeConstants {

    /**
     * Has no description and sits outside the four-digit blocks; its value equals the HTTP status
     * code for an internal server error.
     */
    int SERVER_ERROR = 500;
    /**
     * 请求参数错误
     */
    int PARAMS_INVALID = 1000;
    /**
     * 操作过于频繁
     */
    int OPERATION_THROTTLE = 1001;
    /**
     * 凭证无效
     */
    int INVALID_CREDENTIAL = 1002;
    /**
     * access_token过期
     */
    int EXPIRED_TOKEN = 1003;
    /**
     * token无效
     */
    int INVALID_TOKEN = 1004;
    /**
     * 无权限的操作
     */
    int NOT_AUTHORIZED = 1005;
    /**
     * 不支持的操作
     */
    int UN_SUPPORT_OPERATE = 1006;
    /**
     * 未完成的操作
     */
    int UN_COMPLETE_OPERATION = 1007;
    /**
     * 找不到目标资源
     */
    int RESOURCE_NOT_FOUND = 1008;
    /**
     * 保存数据出错
     */
    int FAIL_SAVING_DATA = 1009;
    /**
     * 配置不合法
     */
    int INVALID_CONFIG = 1010;
    /**
     * 签名不合法
     */
    int INVALID_SIGN = 1011;

    /**
     * 平台-账号被封
     */
    int PLATFORM_USER_BANNED = 2010;
    /**
     * 平台-账号密码错误
     */
    int PLATFORM_USER_WRONG_PASSWORD = 2011;
    /**
     * 平台-账号已注册
     */
    int PLATFORM_USER_HAS_BEEN_REGISTER = 2012;
    /**
     * 平台-账号还未注册
     */
    int PLATFORM_USER_HAS_NOT_REGISTER = 2013;
    /**
     * 平台-用户不存在
     */
    int PLATFORM_USER_NOT_FOUND = 2014;

    /**
     * 手机号已被绑定
     */
    int MOBILE_HAS_BEEN_BIND = 2015;
    /**
     * 微信已绑定
     */
    int WECHAT_HAS_BEEN_BIND = 2016;
    /**
     * QQ已绑定
     */
    int QQ_HAS_BEEN_BIND = 2017;
    /**
     * 绑定的手机号已更换
     */
    int BINDING_MOBILE_HAS_CHANGE = 2018;
    /**
     * 在线时长受限
     */
    int FCM_ONLINE_TIME_LIMIT = 2019;

    /**
     * 发送验证码失败
     */
    int FAIL_SEND_VERIFICATION_CODE = 2001;
    /**
     * 验证次数超限
     */
    int LIMITED_VERIFICATION_CODE = 2002;
    /**
     * 验证码错误
     */
    int WRONG_VERIFICATION_CODE = 2003;
    /**
     * 每小时发送验证码超限
     */
    int PER_HOUR_LIMITED_VERIFICATION_CODE = 2004;

}
