package com.synono.sdk.core.openapi.union;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Every operation comes as a class-based or instance-based overload, plus a variant that takes a
 * timeout. Only preloadAd(Class) and fetchAds(Class) deliver a List of requests.
 * fetchAdsWithTimeout(Class) and every other method deliver a single request. The fetch methods
 * work on ad configuration, while preload, request and load work on the ads themselves. Results
 * always come back through the returned Observable.
 */
public abstract class AdLoader {
    /**
     * 预加载广告
     * @param adRequest 广告请求类型
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<List<T>>> preloadAd(Class<T> adRequest);

    /**
     * 预加载广告，并设置加载超时时长
     * @param adRequest 广告请求类型
     * @param timeoutMils 加载超时时长
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> preloadAdWithTimeout(Class<T> adRequest, long timeoutMils);

    /**
     * 预加载广告
     * @param adRequest 广告请求实例
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> preloadAd(T adRequest);

    /**
     * 预加载广告，并设置加载超时时长
     * @param adRequest 广告请求实例
     * @param timeoutMils 加载超时时长
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> preloadAdWithTimeout(T adRequest, long timeoutMils);

    /**
     * 请求广告
     * @param adRequest 广告请求实例
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> requestAd(T adRequest);

    /**
     * 请求广告，并设置加载超时时长
     * @param adRequest 广告请求实例
     * @param timeoutMils 加载超时时长
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> requestAdWithTimeout(T adRequest, long timeoutMils);

    /**
     * 批量请求广告配置
     * @param adRequest 广告请求类型
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<List<T>>> fetchAds(Class<T> adRequest);

    /**
     * 请求广告配置，并设置加载超时时长
     * @param adRequest 广告请求类型
     * @param timeoutMils 加载超时时长
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> fetchAdsWithTimeout(Class<T> adRequest, long timeoutMils);

    /**
     * 请求广告配置
     * @param adRequest 广告请求实例
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> fetchAd(T adRequest);

    /**
     * 请求广告配置，并设置加载超时时长
     * @param adRequest 广告请求实例
     * @param timeoutMils 加载超时时长
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>> fetchAdWithTimeout(T adRequest, long timeoutMils);



    /**
     * 加载广告
     * @param adRequest 广告请求实例
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>>
    loadAd(T adRequest);

    /**
     * 加载广告，并设置加载超时时长
     * @param adRequest 广告请求实例
     * @param timeoutMils 加载超时时长
     */
    public abstract <T extends StoredRecord> Observable<AdResponse<T>>
    loadAdWithTimeout(T adRequest, long timeoutMils);
}
