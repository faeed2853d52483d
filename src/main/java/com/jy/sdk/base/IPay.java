package com.jy.sdk.base;

public interface IPay extends IBase {
    /**
     * Pay outcome kinds. Keep the order stable if their ordinals are exchanged.
     */
    public enum PayEvent {
        GenerateOrder,  // 订单号
        Success,  // 成功
        Fail,  // 出错了
        Cancel,  // 取消了
    }
}
