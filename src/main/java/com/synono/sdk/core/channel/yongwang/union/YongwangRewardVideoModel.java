/*
 * Reward-video model that loads and shows in one step: loadRewardVideo stores the listener,
 * signals onAdWillLoad and calls WCommercialSDK.INSTANCE.showRewardAd(). preLoadRewardVideo and
 * destroy have empty bodies.
 */
package com.synono.sdk.core.channel.yongwang.union;

import com.example.ad_lib.sdk.WCommercialSDK;
import com.synono.sdk.core.ad.base.open.listener.ADPreLoadListener;
import com.synono.sdk.core.ad.base.open.listener.ADRewardVideoListener;
import com.synono.sdk.core.ad.base.open.model.ADRewardVideoModel;

public class YongwangRewardVideoModel extends ADRewardVideoModel {

    @Override
    public void loadRewardVideo(ADRewardVideoListener adRewardVideoListener) {
        // Stored first, even when null, so the holder never keeps a listener from an earlier load.
        RewardVideoListenerHolder.INSTANCE.setRewardVideoListener(adRewardVideoListener);
        if (adRewardVideoListener != null) {
            adRewardVideoListener.onAdWillLoad();
        }
        WCommercialSDK.INSTANCE.showRewardAd();
    }

    @Override
    public void preLoadRewardVideo(ADPreLoadListener adPreLoadListener) {
    }

    @Override
    public void destroy(String sceneId) {
    }
}
