/*
 * Eagerly created single reader for the ad settings asset; reading and lookups all come from
 * AssetConfigHelper, and this class only names the file.
 */
package com.synono.sdk.core.openapi.base.open.helper;

/**
 * The asset jy_sdk_ad_config.json: the ad settings (models: the ad model plugins to load).
 */
public final class SDKAdConfigHelper extends AssetConfigHelper {

    private static final SDKAdConfigHelper INSTANCE = new SDKAdConfigHelper();

    private SDKAdConfigHelper() {
    }

    public static SDKAdConfigHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected String assetName() {
        return "jy_sdk_ad_config.json";
    }
}
