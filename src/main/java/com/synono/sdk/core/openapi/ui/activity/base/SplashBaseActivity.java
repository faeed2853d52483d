/*
 * Runs a splash screen and then moves on to the game's launch activity. initViewData reads the
 * open_splash setting and asks CoreManager to show a splash for the current orientation. Nothing
 * moves on until the listener's onSplashEnd sets splashFinished and countdownEnabled, fills in the
 * splash views and starts the countdown. The countdown lasts 3 s when the splash is enabled and 0
 * s when it is not. Its onFinish calls launchNextActivity, which starts the configured activity
 * and finishes this one. The timer is cancelled in onStop and rebuilt at full length in onResume.
 * Showing the age-tips dialog stops the countdown, and dismissing it launches the next activity
 * directly.
 */
package com.synono.sdk.core.openapi.ui.activity.base;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.activity.BaseActivity;
import com.synono.sdk.core.openapi.base.open.helper.SDKGameConfigHelper;
import com.synono.sdk.core.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.ScreenUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.WebViewDialog;
import com.synono.sdk.core.openapi.union.CoreManager;
import com.synono.sdk.core.openapi.union.AppInitManager;

public abstract class SplashBaseActivity extends BaseActivity {

    /**
     * Boolean splashEnabled
     */
    public boolean splashEnabled;

    /**
     * int second 启动页展示时长(s), {@link #splashEnabled} == true 时生效
     */
    public final int splashSeconds = 3;

    /**
     * Boolean splashFinished
     */
    public boolean splashFinished;

    /**
     * CountDownTimer countdownTimer
     */
    public CountDownTimer countdownTimer;

    /**
     * Boolean countdownEnabled
     */
    public boolean countdownEnabled;

    /**
     * WebViewDialog ageTipsDialog
     */
    public WebViewDialog ageTipsDialog;

    @Override
    public int contentViewLayoutId() {

        return ResourcesUtils.getLayoutId(this, "jy_sdk_openapi_layout_app_splash_activity");
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initViewData() {

        try {
            // parseBoolean yields true only for "true", ignoring case. A null value or any other
            // text gives false, and a failure leaves the field false.
            splashEnabled = Boolean.parseBoolean(SDKGameConfigHelper.getInstance().getValue("open_splash"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The listener's onSplashEnd is the only place that sets splashFinished and
        // countdownEnabled, so the screen stays put until it is called.
        CoreManager.getInstance().showAppSplash(this, getResources().getConfiguration().orientation, new AppSplashListener() {

            @Override
            public void onSplashStart() {

            }

            @Override
            public void onSplashEnd() {

                // Both flags must be set before refreshCountdown, because that method returns
                // early unless both are true.
                countdownEnabled = true;
                splashFinished = true;
                // updateSplashViews posts its work with runOnUiThread, while refreshCountdown runs
                // on the thread that called onSplashEnd.
                updateSplashViews();
                refreshCountdown();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {

        super.onResume();
        // Rebuilds the timer at its full length after the screen comes back. Before onSplashEnd,
        // or after the age dialog has shown, the flags make this a no-op.
        refreshCountdown();
    }

    @Override
    public void onStop() {

        super.onStop();
        // Cancelling here means no launch can fire while the screen is in the background.
        cancelCountdown();
    }

    /**
     * 取消进入游戏倒计时.
     */
    public final void cancelCountdown() {

        // The field is cleared after cancel so repeated calls do nothing and a fresh timer can be
        // made later.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 刷新进入游戏倒计时.
     */
    public final void refreshCountdown() {

        // Any earlier timer is cancelled first, so at most one is running and two refreshes cannot
        // launch twice.
        cancelCountdown();
        if (!splashFinished || !countdownEnabled) {
            return;
        }
        // Example: splashEnabled true gives 3 * 1000 = 3000 ms with a tick each 1000 ms. false
        // gives 0 ms, so onFinish comes almost at once.
        countdownTimer = new CountDownTimer((splashEnabled ? (splashSeconds * 1000L) : 0), 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                launchNextActivity();
            }
        };
        countdownTimer.start();
    }

    /**
     * 跳转游戏内页面.
     */
    public final void launchNextActivity() {

        try {
            // If the class is not found, the stack trace is printed and this screen stays open,
            // because finish is skipped.
            String launchActivityName = AppInitManager.getInstance().getLaunchActivityName();
            Intent intent = new Intent(this, Class.forName(launchActivityName));
            Intent splashIntent = getIntent();
            if (splashIntent != null) {
                // Copies the extras this screen was started with onto the new intent, so launch
                // data passes through to the game activity.
                intent.putExtras(splashIntent);
            }
            // NEW_TASK together with CLEAR_TASK starts the game activity in a cleared task, so
            // this screen is not left beneath it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新启动页布局.
     */
    public final void updateSplashViews() {

        // All view work runs on the UI thread inside one try, so a failure part way through leaves
        // the remaining views as the layout set them.
        runOnUiThread(() -> {
            try {
                RelativeLayout splashRelative = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_splashRl"));
                ImageView splashImage = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_splashIv"));
                ImageView ageTipsImage = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_splash_ageTipsIv"));
                TextView healthyTipsText = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_splash_healthyTipsTv"));
                // An id above 0 means the drawable exists; 0 is treated as missing.
                int splashImageResID = ResourcesUtils.getDrawableId(this, "jy_sdk_app_splash");
                if (splashImageResID > 0 && splashImage != null) {
                    splashImage.setImageResource(splashImageResID);
                }
                int ageTipsImageResID = 0;
                final String ageTipsUrl = SDKGameConfigHelper.getInstance().getValue("age_tips_url");
                int ageTipsValue = 0;
                try {
                    // A missing or non-numeric age_tips value leaves 0, which matches no case, so
                    // no icon is shown.
                    ageTipsValue = Integer.parseInt(SDKGameConfigHelper.getInstance().getValue("age_tips"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Only 8, 12 and 16 map to an icon; any other value leaves the id at 0.
                switch (ageTipsValue) {
                    case 8:
                        ageTipsImageResID = ResourcesUtils.getDrawableId(this, "jy_sdk_openapi_icon_age_8_tips");
                        break;
                    case 12:
                        ageTipsImageResID = ResourcesUtils.getDrawableId(this, "jy_sdk_openapi_icon_age_12_tips");
                        break;
                    case 16:
                        ageTipsImageResID = ResourcesUtils.getDrawableId(this, "jy_sdk_openapi_icon_age_16_tips");
                        break;
                }
                if (ageTipsImageResID > 0 && ageTipsImage != null) {
                    ageTipsImage.setImageResource(ageTipsImageResID);
                    ageTipsImage.setOnClickListener(view -> {
                        // A click does nothing without a URL or once a dialog exists.
                        // ageTipsDialog is never reset, so the dialog is built at most once per
                        // screen.
                        if (TextUtils.isEmpty(ageTipsUrl)) {
                            return;
                        } else if (ageTipsDialog != null) {
                            return;
                        }
                        // Portrait uses a width of screen width * 5/6 and a height of screen
                        // height * 2/3, e.g. 1080x1920 gives 900x1280. Landscape uses screen
                        // height * 5/6 for both, e.g. a height of 1080 gives 900x900.
                        ageTipsDialog = WebViewDialog.Builder.create()
                                .setTitle(ResourcesUtils.getStringFromResources(this, "jy_sdk_openapi_string_age_tip"))
                                .setUrl(ageTipsUrl)
                                .setWidth((isLandscape() ? ScreenUtils.getScreenHeight(this) : ScreenUtils.getScreenWidth(this)) * 5 / 6)
                                .setHeight(isLandscape() ? ScreenUtils.getScreenHeight(this) * 5 / 6 : ScreenUtils.getScreenHeight(this) * 2 / 3)
                                .build(this);
                        // Clearing countdownEnabled keeps later onResume refreshes from restarting
                        // the timer while the dialog is up or after it.
                        ageTipsDialog.setOnShowListener(dialog -> {
                            countdownEnabled = false;
                            cancelCountdown();
                        });
                        // Dismissing the dialog launches the next activity at once instead of
                        // waiting for a countdown.
                        ageTipsDialog.setOnDismissListener(dialog -> {
                            launchNextActivity();
                        });
                        ageTipsDialog.show();
                    });
                }
                boolean healthyTipsEnabled = false;
                try {
                    // Parsed like open_splash: any value other than "true", or a failure, leaves
                    // the healthy tip unset.
                    healthyTipsEnabled = Boolean.parseBoolean(SDKGameConfigHelper.getInstance().getValue("open_healthy_tips"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (healthyTipsEnabled && healthyTipsText != null) {
                    healthyTipsText.setText(ResourcesUtils.getStringFromResources(this, "jy_sdk_openapi_string_game_healthy_tip"));
                }
                // The splash container is made visible only when the splash is enabled; otherwise
                // it keeps its layout visibility.
                if (splashEnabled && splashRelative != null) {
                    splashRelative.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }
}
