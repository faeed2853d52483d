/*
 * Holds one model table each for banner, native express and full-screen video ads, each built from
 * its ADModelsConfig map. Each getter passes the platform key to the matching table, which first
 * makes any models registered since the last lookup.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADModelsConfig;
import com.synono.sdk.core.ad.base.open.model.ADBannerModel;
import com.synono.sdk.core.ad.base.open.model.ADFullScreenVideoModel;
import com.synono.sdk.core.ad.base.open.model.ADNativeExpressModel;

/**
 * Banner, native express and full-screen video models by platform.
 */
public class AdModelManager {

    private final ModelTable<ADBannerModel> bannerModels = new ModelTable<>(ADModelsConfig.AD_BANNER_MODELS);
    private final ModelTable<ADNativeExpressModel> nativeExpressModels = new ModelTable<>(ADModelsConfig.AD_NATIVE_EXPRESS_MODELS);
    private final ModelTable<ADFullScreenVideoModel> fullScreenVideoModels = new ModelTable<>(ADModelsConfig.AD_FULL_SCREEN_VIDEO_MODELS);

    public static AdModelManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, so the instance and its three tables
     * are built lazily and only once, with class loading doing the locking.
     */
    private static final class Holder {
        private static final AdModelManager INSTANCE = new AdModelManager();
    }

    public ADBannerModel getBannerModel(String platform) {
        return bannerModels.getModel(platform);
    }

    public ADNativeExpressModel getNativeExpressModel(String platform) {
        return nativeExpressModels.getModel(platform);
    }

    public ADFullScreenVideoModel getFullScreenVideoModel(String platform) {
        return fullScreenVideoModels.getModel(platform);
    }
}
