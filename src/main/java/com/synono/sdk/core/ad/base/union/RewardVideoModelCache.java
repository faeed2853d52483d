/*
 * Single table of reward video models keyed by platform; the holder class builds it on the first
 * getInstance call, and every lookup first makes newly registered models.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADModelsConfig;
import com.synono.sdk.core.ad.base.open.model.ADRewardVideoModel;

/**
 * Reward video models by platform.
 */
public class RewardVideoModelCache extends ModelTable<ADRewardVideoModel> {

    private RewardVideoModelCache() {
        super(ADModelsConfig.AD_REWARD_VIDEO_MODELS);
    }

    public static RewardVideoModelCache getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final RewardVideoModelCache INSTANCE = new RewardVideoModelCache();
    }
}
