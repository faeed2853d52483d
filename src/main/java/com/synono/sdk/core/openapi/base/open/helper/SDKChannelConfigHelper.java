/*
 * Eagerly created single reader for the channel settings asset; values merged later through putAll
 * replace equal keys read from the file.
 */
package com.synono.sdk.core.openapi.base.open.helper;

/**
 * The asset jy_sdk_channel_config.json: the channel's settings; the init reply's channel_config is merged in.
 */
public final class SDKChannelConfigHelper extends AssetConfigHelper {

    private static final SDKChannelConfigHelper INSTANCE = new SDKChannelConfigHelper();

    private SDKChannelConfigHelper() {
    }

    public static SDKChannelConfigHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected String assetName() {
        return "jy_sdk_channel_config.json";
    }
}
