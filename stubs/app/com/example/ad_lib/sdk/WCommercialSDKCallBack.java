/*
 * Stand-in for the outside ad/billing SDK (com.example.ad_lib.sdk), which is not available here:
 * only the members this app uses, no real ad network or store behind them.
 */
package com.example.ad_lib.sdk;

import com.example.ad_lib.sdk.bean.FaceBookInfo;
import com.example.ad_lib.sdk.enums.ProductType;
import com.example.ad_lib.sdk.models.ProductInfo;
import com.example.ad_lib.sdk.models.PurchaseInfo;

import java.util.List;

/**
 * Events the SDK reports to the app that registered this callback.
 */
public interface WCommercialSDKCallBack {
    void onProductsFetched(List<ProductInfo> list);

    void onPurchaseSuccess(PurchaseInfo info);

    void onPurchaseFail(String s, int code, String product, String msg);

    void onPurchasedProductsFetched(ProductType type, List<PurchaseInfo> list);

    void onReviewTriggerFail(String msg);

    void onBannerShow();

    void onBannerShowFail(String msg);

    void onBannerRemoved();

    void onCardAdShow();

    void onCardAdShowFail(String msg);

    void onCardAdRemoved();

    void onInterstitialShow(int code);

    void onInterstitialShowFail(String msg, int code);

    void onInterstitialClose(int code);

    void onAdjustCallBack(boolean state);

    void onShareCallBack(boolean code, String msg);

    void onFbError(String msg);

    void onFbSuccess(FaceBookInfo info);

    void onFbCancel();

    void onFCMTokenCallBack(boolean state, String token, String msg);

    void onRewardVideoShow(int code);

    void onRewardVideoShowFail(String msg, int code);

    void onRewardVideoFinish(int code);

    void onRewardVideoClose(int code);
}
