/*
 * A top-anchored dialog that starts a login automatically a set delay after it appears, unless the
 * switch-account button is tapped first. Appearing schedules a one-shot timer task; the task and
 * the button handler each check the other's flag under the dialog's lock, so whichever gets there
 * first wins and the other backs off. The winner disables the button, calls its listener method,
 * clears the listener and dismisses the dialog.
 */
package com.synono.sdk.core.channel.library.open.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.synono.sdk.core.openapi.base.open.utils.ConvertUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginViewDialog extends BaseDialog {
    /**
     * Set by the timer task once it has committed to logging in; the switch button then backs off.
     */
    private volatile boolean isTimerRunning = false; //定时器是否运行
    /**
     * True from scheduling until removeTimer; the task runs its login only while this holds.
     */
    private volatile boolean isAllowLogin = false; //是否允许自动登录
    /**
     * Delay in milliseconds between appearing and auto-login, so three seconds.
     */
    private final int RESERVE_TIME = 3000;

    private volatile Timer autoLoginTimer = new Timer();

    private AutoLoginListener autoLoginListener;

    public AutoLoginViewDialog(Activity showActivity) {
        super(showActivity);
    }


    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_channel_library_layout_auto_login_dialog";
    }

    @Override
    public void initListener() {
        bindingViewListener("jy_sdk_channel_library_id_auto_login_switchingBtn",(view)->{
            setViewEnabled("jy_sdk_channel_library_id_auto_login_switchingBtn", false);
            synchronized (this) {
                if (isTimerRunning){//如果定时器已经启动
                    return;
                }
                // Clearing isAllowLogin here, inside the lock, stops a task that has not yet
                // checked it.
                removeTimer();
            }
            if (autoLoginListener != null) {
                autoLoginListener.onSwitchAccount();
                // Cleared after use so neither path can call it again.
                autoLoginListener = null;
            }
            dismiss();
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViewById() {

    }

    @Override
    public void onViewWillAppear() {
        createTimer();
    }

    @Override
    public void onViewDestroyed() {
        // Cancels a countdown still pending when the view goes away, so no login starts after
        // that.
        removeTimer();
    }
    public AutoLoginViewDialog setWelcomeTipContent(String tip) {
        // A null or empty tip is ignored and does not create the dialog early.
        if (!TextUtils.isEmpty(tip)) {
            // The views exist only once the dialog is created, so a tip set before show creates it.
            create();
            setText("jy_sdk_channel_library_id_auto_login_welcomeTv", tip);
        }
        return this;
    }

    public AutoLoginViewDialog setAutoLoginListener(AutoLoginListener autoLoginListener) {
        this.autoLoginListener = autoLoginListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);//顶部居中
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x=-1;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Landscape sits 30dp below the top, portrait 60dp.
            params.y = ConvertUtils.dp2px(getContext(),30);
        } else {//竖屏
            params.y = ConvertUtils.dp2px(getContext(),60);

        }
        getWindow().setAttributes(params);

    }

    private void createTimer() {
        TimerTask autoLoginTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. removeTimer clears this flag to stop a pending login.
                // The check and the flag are one step with the switch button's, so only one fires.
                synchronized (AutoLoginViewDialog.this) {
                    if (!isAllowLogin){
                        return;
                    }
                    isTimerRunning = true;
                }
                setViewEnabled("jy_sdk_channel_library_id_auto_login_switchingBtn", false);
                if (autoLoginListener != null) {
                    autoLoginListener.onStartLogin();
                    autoLoginListener = null;
                }
                dismiss();
            }
        };
        // Flags are reset before scheduling so the new task finds login allowed.
        isAllowLogin = true;
        isTimerRunning = false;
        // A new Timer is needed because a cancelled java.util.Timer rejects further scheduling.
        autoLoginTimer = new Timer();
        autoLoginTimer.schedule(autoLoginTimerTask, RESERVE_TIME);
    }

    private void removeTimer() {
        if (autoLoginTimer != null) {
            isAllowLogin = false;
            isTimerRunning = false;
            // cancel drops the task if it has not started; a task already past its lock check
            // still completes its login.
            autoLoginTimer.cancel();
            autoLoginTimer = null;
        }
    }

    public interface AutoLoginListener {
        void onStartLogin();

        void onSwitchAccount();
    }
}
