/*
 * Eagerly created single reader for the game settings asset; loading, defaults and lookups all
 * come from AssetConfigHelper.
 */
package com.synono.sdk.core.openapi.base.open.helper;

/**
 * The asset jy_sdk_game_config.json: the game's own settings (ids, app key, version, splash and age tips).
 */
public final class SDKGameConfigHelper extends AssetConfigHelper {

    private static final SDKGameConfigHelper INSTANCE = new SDKGameConfigHelper();

    private SDKGameConfigHelper() {
    }

    public static SDKGameConfigHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected String assetName() {
        return "jy_sdk_game_config.json";
    }
}
