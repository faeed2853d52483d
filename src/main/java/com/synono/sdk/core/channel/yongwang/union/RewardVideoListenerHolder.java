/*
 * Single shared slot, reached through INSTANCE, for the reward-video listener of the latest load;
 * each set replaces the previous listener, and it is null before the first set.
 */
package com.synono.sdk.core.channel.yongwang.union;

import com.synono.sdk.core.ad.base.open.listener.ADRewardVideoListener;

public class RewardVideoListenerHolder {
    public static RewardVideoListenerHolder INSTANCE = new RewardVideoListenerHolder();
    public ADRewardVideoListener rewardVideoListener;

    public void setRewardVideoListener(ADRewardVideoListener listener) {
        this.rewardVideoListener = listener;
    }

    public ADRewardVideoListener getRewardVideoListener() {
        return rewardVideoListener;
    }
}
