/*
 * Declares the one ad configuration key, "models", as a compile-time constant.
 */
package com.synono.sdk.core.openapi.base.open.constants;

/**
 * Constructor Function(广告配置的Key)
 */
public interface AdConfigConstants {

    String CONFIG_OF_MODELS = "models";
}
