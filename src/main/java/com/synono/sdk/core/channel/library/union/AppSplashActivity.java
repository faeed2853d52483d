/*
 * Shows a timed splash image and, depending on channel config, a second one before the activity
 * closes itself. initViewData starts the first stage from the subclass's default image. When that
 * stage's 3-second CountDownTimer ends, the activity finishes, unless the healthy-tips flag is
 * set; then a second image, chosen by the white-style flag, gets its own 3-second timer. Both
 * stages share the countDownTimer field, which the lifecycle methods cancel on stop, restart on
 * resume and drop on destroy. Subclasses supply the two image names.
 */
package com.synono.sdk.core.channel.library.union;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.synono.sdk.core.channel.library.open.helper.PlatformSplashHelper;
import com.synono.sdk.core.openapi.base.open.activity.BaseActivity;
import com.synono.sdk.core.openapi.base.open.helper.SDKChannelConfigHelper;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;

/**
 * 类 名：AppSplashActivity
 */
public abstract class AppSplashActivity extends BaseActivity {

    /* 启动页图片 */
    public ImageView splashImageView;

    /* 启动页展示时长 */
    public final int countdownSeconds = 3;

    /**
     * Holds the timer of whichever stage was created last; the second stage overwrites the first
     * stage's reference after that timer has finished. Stays null if neither stage found its
     * image.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int contentViewLayoutId() {
        return ResourcesUtils.getLayoutId(this, "jy_sdk_channel_library_layout_app_splash");
    }

    @Override
    public void initViews() {
        splashImageView = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_channel_library_id_app_splashIv"));
    }

    @Override
    public void initViewData() {
        // Every later stage is reached from this call, through its timer or through its
        // missing-image branch.
        showSplashAndCheckHealthyTips();
    }

    @Override
    public void initListeners() {

    }


    /**
     * The image name depends on the white-style flag: getSplashImageName(true) is used when
     * healthy_tips_white_style is "true". A null view or an empty name sets no timer and does not
     * finish the activity here.
     */
    public final void showWhiteStyleSplash() {
        String splashImage = getSplashImageName(isHealthyTipsWhiteStyle());
        if (splashImageView != null && !TextUtils.isEmpty(splashImage)) {
            int resId = ResourcesUtils.getDrawableId(this, splashImage);
            // A drawable id of 0 or less means the name did not resolve, so the activity finishes
            // at once instead of waiting.
            if (resId > 0) {
                splashImageView.setImageResource(resId);
                // 3 × 1000 = 3000 ms in total, with 1000 ms ticks; onTick is empty, so only
                // onFinish matters.
                countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        finish();
                    }
                };
                countDownTimer.start();
            } else {
                finish();
            }
        }
    }

    // 显示默认启动页，并检测防沉迷开关
    public final void showSplashAndCheckHealthyTips() {
        // As in showWhiteStyleSplash, a null view or an empty name skips everything here.
        String splashImage = getDefaultSplashImageName();
        if (splashImageView != null && !TextUtils.isEmpty(splashImage)) {
            int resId = ResourcesUtils.getDrawableId(this, splashImage);
            if (resId > 0) {
                splashImageView.setImageResource(resId);
                countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // The flag is read when the timer ends, so the config value at that moment
                        // decides.
                        if (isHealthyTipsEnabled()) {
                            resumeWhiteStyleSplash(AppSplashActivity.this);
                        } else {
                            finish();
                        }
                    }
                };
                countDownTimer.start();
            } else {
                // Without a usable default image, the second stage starts immediately rather than
                // after 3 seconds.
                if (isHealthyTipsEnabled()) {
                    showWhiteStyleSplash();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Returns a drawable resource name, and a null or empty result skips the stage; the argument
     * is the white-style flag.
     */
    public abstract String getSplashImageName(boolean isWhiteStyle);

    public abstract String getDefaultSplashImageName();


    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so a missing key (default
     * "false"), any other text, or a thrown exception all give false.
     */
    public boolean isHealthyTipsWhiteStyle() {
        try {
            return Boolean.parseBoolean(SDKChannelConfigHelper.getInstance().getValue("healthy_tips_white_style", "false"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isHealthyTipsEnabled() {
        try {
            return Boolean.parseBoolean(SDKChannelConfigHelper.getInstance().getValue("open_healthy_tips", "false"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lets the anonymous timer reach the instance method; same as activity.showWhiteStyleSplash().
     */
    public static void resumeWhiteStyleSplash(AppSplashActivity activity) {
        activity.showWhiteStyleSplash();
    }

    /**
     * start() runs the full countdown again, so each resume replays the whole 3 seconds, not the
     * time left. The countdown started in initViewData is cancelled first, so only one runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            // Cancelling here keeps onFinish from closing the activity while it is stopped.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling before nulling ensures no pending onFinish runs on the destroyed
            // activity.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs on every destroy, whichever stage was reached, even when no timer was ever created.
        PlatformSplashHelper.onSplashEnd();
    }

}
