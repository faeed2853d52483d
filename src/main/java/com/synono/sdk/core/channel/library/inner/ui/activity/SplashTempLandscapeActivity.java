/*
 * Landscape variant of AppSplashActivity that supplies only resource names: the health-tips image
 * on a white or black background, and a default landscape splash image.
 */
package com.synono.sdk.core.channel.library.inner.ui.activity;

import com.synono.sdk.core.channel.library.union.AppSplashActivity;

public class SplashTempLandscapeActivity extends AppSplashActivity {

    @Override
    public String getSplashImageName(boolean isWhite){
        return isWhite ? "jy_sdk_channel_healthy_tips_white_bg_landscape" : "jy_sdk_channel_healthy_tips_black_bg_landscape";
    }

    @Override
    public String getDefaultSplashImageName(){
        return "jy_sdk_channel_app_splash_landscape";
    }

}
