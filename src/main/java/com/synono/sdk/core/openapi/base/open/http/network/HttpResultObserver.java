package com.synono.sdk.core.openapi.base.open.http.network;

import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * Description :
 * <p>
 * HttpResult 数据解析封装类，子类可继承改类改写返回处理逻辑
 */
public abstract class HttpResultObserver<T> implements Observer<HttpResult<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(HttpResult<T> value) {
        // Routing depends only on isSuccess(). On failure, msg becomes the exception message and
        // may be null.
        if (value.isSuccess()) {
            onSuccess(value.getData());
        } else {
            LogUtils.e("网络请求返回状态码异常：" + value.getCode() + " | msg: " + value.getMsg());
            onFailure(value.getCode(), new Exception(value.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // A request that breaks off with an exception ends as a failure, like one with an error
        // code.
        onFailure(NetConstants.NET_ERROR_CODE.UNKOWN, e);
        onFinish();
    }

    @Override
    public void onComplete() {
        // For BaseApiManager requests this runs after onSuccess or onFailure, because each request
        // emits onNext and then onComplete.
        onFinish();
    }

    /**
     * 请求成功
     *
     * @param data 响应数据
     */
    public abstract void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param code 状态码
     * @param e    Throwable
     */
    public abstract void onFailure(int code, Throwable e);

    /**
     * 请求完成
     */
    public abstract void onFinish();

}
