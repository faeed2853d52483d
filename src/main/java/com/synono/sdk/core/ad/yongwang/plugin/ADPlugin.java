/*
 * Ad plugin whose class name matches what AdPluginLoader builds for a "yongwang" entry; initAD
 * registers YongwangRewardVideoModel, by class name, as a reward video model under platform
 * "1010".
 */
package com.synono.sdk.core.ad.yongwang.plugin;

import android.app.Application;

import com.synono.sdk.core.ad.base.open.config.ADModelsConfig;
import com.synono.sdk.core.ad.base.open.plugin.ADProxyPlugin;
import com.synono.sdk.core.channel.yongwang.union.YongwangRewardVideoModel;

public class ADPlugin extends ADProxyPlugin {
    private final String PLATFORM = "1010";

    @Override
    public void initAD(Application application) {
        ADModelsConfig.addRewardVideoAdModel(PLATFORM, YongwangRewardVideoModel.class.getName());
    }
}
