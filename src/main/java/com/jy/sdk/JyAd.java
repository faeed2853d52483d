/*
 * Passes ad requests to JYSDK and reports the results through the inherited sendResult. The banner
 * calls report Opened or Closed at once. showVideo starts a rewarded video, and its listener turns
 * SDK callbacks into Reward, Closed and Error events for the same adPos. onCreate must run first,
 * because showVideo hands the stored activity to the SDK.
 */
package com.jy.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.synono.sdk.core.openapi.JYSDK;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.jy.sdk.base.BaseAd;
import com.jy.sdk.base.IAd;

public class JyAd extends BaseAd {
    private static String TAG = "JyAd";
    private Activity activity;

    /**
     * This flag is static, so every JyAd instance and any overlapping video share one flag;
     * showVideo clears it before each play.
     */
    private static boolean rewardVerified = false;


    @Override
    public void closeBanner(int adPos) {
        super.closeBanner(adPos);
        Log.w("TestAd", "closeBanner adPos: " + adPos);
        this.sendResult(IAd.AdType.Banner, adPos, IAd.AdEvent.Closed, "close");
    }

    @Override
    public void onCreate(Activity act, Bundle bundle) {
        super.onCreate(act, bundle);
        this.activity = act;
        Log.d(TAG, act.toString());
    }

    @Override
    public void showBanner(int adPos, String adId, int x, int y, int width, int height) {
        super.showBanner(adPos, adId, x, y, width, height);
        Log.w("TestAd", "showBanner adPos: " + adPos);
        this.sendResult(IAd.AdType.Banner, adPos, IAd.AdEvent.Opened, "open");
    }

    @Override
    public void showVideo(int adPos, String adId) {
        super.showVideo(adPos, adId);
        Log.d(TAG, "adPos =" + adPos + "adId:" + adId);

        rewardVerified = false;  // 重置验证状态
        JYSDK.getInstance().showRewardVideo(activity, adId, new RewardVideoListener() {

            @Override
            public void onComplete() {
                // 暂不处理
                Log.d(TAG, "showVideo:onComplete");

            }

            @Override
            public void onClick() {
            }

            @Override
            public void onRewardVerify() {
                rewardVerified = true;  // 标记已完成激励验证
                Log.d(TAG, "showVideo onRewardVerify");
                
            }

            @Override
            public void onClose() {
                Log.d(TAG, "showVideo:onClose");
                // Reward goes out before Closed, and only when onRewardVerify fired during this
                // play; a video closed early yields only Closed.
                if (rewardVerified) {  // 只有完成激励验证后才发放奖励
                    sendResult(IAd.AdType.Video, adPos, IAd.AdEvent.Reward, "reward");
                }
                sendResult(IAd.AdType.Video, adPos, IAd.AdEvent.Closed, "close");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.d(TAG, "showVideo onError:code：" + errorCode + "msg:" + errorMsg);
                // An error is reported as Error followed by Closed, so the caller sees the video
                // end either way; the error code and message reach only the log.
                sendResult(IAd.AdType.Video, adPos, IAd.AdEvent.Error, "close");
                sendResult(IAd.AdType.Video, adPos, IAd.AdEvent.Closed, "close");
            }
        });
    }
}
