package com.synono.sdk.core.channel.library.open.listener;

/**
 * Single result callback. code and msg only carry meaning when isSuccess is false.
 */
public interface PlatformDeductGameCurrencyListener {
    /**
     * 扣费调用结果回调
     *
     * @param isSuccess 调用扣费接口是否成功
     * @param code 调用扣费接口失败code（调用失败时，可根据code识别失败原因）
     * @param msg 调用扣费接口失败msg（调用失败时，可根据msg识别失败原因）
     */
    void onResult(boolean isSuccess, int code, String msg);
}
