/*
 * Single, lazily built table of interstitial models keyed by platform, filled from the
 * ADModelsConfig interstitial map on each lookup.
 */
package com.synono.sdk.core.ad.base.union;

import com.synono.sdk.core.ad.base.open.config.ADModelsConfig;
import com.synono.sdk.core.ad.base.open.model.ADInteractionExpressModel;

/**
 * Interstitial models by platform.
 */
public class InteractionModelRegistry extends ModelTable<ADInteractionExpressModel> {

    /**
     * Private, so getInstance is the only way in.
     */
    private InteractionModelRegistry() {
        super(ADModelsConfig.AD_INTERACTION_EXPRESS_MODELS);
    }

    public static InteractionModelRegistry getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final InteractionModelRegistry INSTANCE = new InteractionModelRegistry();
    }
}
