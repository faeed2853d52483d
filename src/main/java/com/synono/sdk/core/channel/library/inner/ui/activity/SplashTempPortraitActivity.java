/*
 * Portrait splash screen that only supplies two resource names to the inherited splash behaviour:
 * the health-tips image for the chosen background and the default splash image.
 */
package com.synono.sdk.core.channel.library.inner.ui.activity;

import com.synono.sdk.core.channel.library.union.AppSplashActivity;

public class SplashTempPortraitActivity extends AppSplashActivity {

    /**
     * These are the portrait variants. isWhite picks the white-background tips image, otherwise
     * the black one.
     */
    @Override
    public String getSplashImageName(boolean isWhite){
        return isWhite ? "jy_sdk_channel_healthy_tips_white_bg_portrait" : "jy_sdk_channel_healthy_tips_black_bg_portrait";
    }

    @Override
    public String getDefaultSplashImageName(){
        return "jy_sdk_channel_app_splash_portrait";
    }

}
