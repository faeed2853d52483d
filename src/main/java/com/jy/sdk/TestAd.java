/*
 * Ad implementation that shows nothing: each call runs the base behaviour, then reports the
 * outcome at once through sendResult.
 */
package com.jy.sdk;

import android.util.Log;

import com.jy.sdk.base.BaseAd;
import com.jy.sdk.base.IAd;

public class TestAd extends BaseAd{
    @Override
    public void showBanner(int adPos, String adId, int x, int y, int w, int h) {
        super.showBanner(adPos, adId, x, y, w, h);
        Log.w("TestAd", "showBanner adPos: "+adPos);
        sendResult(IAd.AdType.Banner, adPos, IAd.AdEvent.Opened, "open");
    }

    @Override
    public void closeBanner(int adPos) {
        super.closeBanner(adPos);
        Log.w("TestAd", "closeBanner adPos: "+adPos);
        sendResult(IAd.AdType.Banner, adPos, IAd.AdEvent.Closed, "close");
    }

    @Override
    public void showVideo(int adPos, String adId) {
        super.showVideo(adPos, adId);
        // Reward is reported before Closed, both within the call, so listeners see the reward
        // first.
        sendResult(IAd.AdType.Video, adPos, IAd.AdEvent.Reward, "reward");
        sendResult(IAd.AdType.Video, adPos, IAd.AdEvent.Closed, "close");
    }
}
