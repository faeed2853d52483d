/*
 * Single table of splash models by platform, created lazily through the holder class; the
 * inherited getModel first makes models registered since the last lookup.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADModelsConfig;
import com.synono.sdk.core.ad.base.open.model.ADSplashModel;

/**
 * Splash models by platform.
 */
public class SplashModelFactory extends ModelTable<ADSplashModel> {

    private SplashModelFactory() {
        super(ADModelsConfig.AD_SPLASH_MODELS);
    }

    public static SplashModelFactory getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final SplashModelFactory INSTANCE = new SplashModelFactory();
    }
}
