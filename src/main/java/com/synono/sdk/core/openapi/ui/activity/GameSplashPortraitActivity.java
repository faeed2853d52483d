/*
 * Portrait splash screen, with all behaviour inherited from SplashBaseActivity.
 */
package com.synono.sdk.core.openapi.ui.activity;

import com.synono.sdk.core.openapi.ui.activity.base.SplashBaseActivity;

public class GameSplashPortraitActivity extends SplashBaseActivity {

}
