/*
 * Shows an app-upgrade dialog built from an UpgradeInfo and drives one DownloadTask, created on
 * first use, through download and install. A click on the progress button creates the task through
 * DownloadTaskFactory, checks the network and starts it. The task reports back through
 * downloadListener. Every callback redraws the button through updateProgressButton and, when
 * UpgradeInfo asks for it, updates a status-bar notification that keeps one notification id. After
 * a cancel or error, tapping that notification restarts the download through the same network
 * check. Closing the dialog only dismisses it; nothing here stops the task.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.synono.sdk.core.openapi.base.open.reveiver.NotificationClickReceiver;
import com.synono.sdk.core.openapi.base.open.utils.AppUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.NetUtils;
import com.synono.sdk.core.openapi.base.open.utils.NotificationUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.TimeUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToastUtils;
import com.synono.sdk.core.openapi.base.open.view.button.ProgressButton;
import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The dialog is also the click listener for its close icon and progress button; initListener
 * registers both, and onClick tells them apart by resource id.
 */
public class UpgradeDialog extends BaseDialog implements View.OnClickListener {
    public ProgressButton progressButton;
    public UpgradeInfo upgradeInfo;
    /**
     * Highest percent already pushed to the progress notification, so repeated or smaller percents
     * are skipped; only onStop resets it to 0.
     */
    public int lastProgress;
    /**
     * Action string used both to register notificationClickListener with NotificationClickReceiver
     * and as the action of the error notification, so the two must stay equal.
     */
    public final String upgradeAction = "action.jy.sdk.app.upgrade";
    /**
     * Null until the first progress-button click; once created it is reused for every later start,
     * resume and install.
     */
    public DownloadTask downloadTask;
    /**
     * Every callback ignores events while downloadTask is still null, then redraws the button from
     * the task's current status rather than from the callback's arguments.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        // Shows a "connecting" notification under the shared notification id, which later
        // callbacks replace in place.
        @Override
        public void onPrepare() {
            if (downloadTask != null) {
                updateProgressButton(downloadTask);
                if (upgradeInfo.isNotify()) {
                    String title = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_app");
                    String content = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_connecting");
                    NotificationUtils.showNotification(mActivity, upgradeInfo.getNotificationId(), upgradeInfo.getChannel(), upgradeInfo.getSmallIcon(), upgradeInfo.getLargeIcon(), title, content);
                }
            }
        }

        // Clears the notification and its click hook and resets lastProgress, so a later download
        // reports progress again from 0.
        @Override
        public void onStop() {
            if (downloadTask != null) {
                updateProgressButton(downloadTask);
                lastProgress = 0;
                if (upgradeInfo.isNotify()) {
                    NotificationClickReceiver.removeNotificationClickListener(upgradeAction);
                    NotificationUtils.cancelNotification(mActivity, upgradeInfo.getNotificationId());
                }
            }
        }

        // Registers the click listener before posting the notification so that a tap on the
        // "continue download" notification is never missed.
        @Override
        public void onCancel() {
            if (downloadTask != null) {
                updateProgressButton(downloadTask);
                if (upgradeInfo.isNotify()) {
                    String title = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_app");
                    String content = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_continue_download_click");
                    NotificationClickReceiver.addNotificationClickListener(upgradeAction, notificationClickListener);
                    NotificationUtils.showErrorNotification(mActivity, upgradeInfo.getNotificationId(), upgradeInfo.getChannel(), upgradeAction, upgradeInfo.getSmallIcon(), upgradeInfo.getLargeIcon(), title, content);
                }
            }
        }

        // The notification updates only when percent rises and is below 100; for example, 40 then
        // 40 again gives one update, and 100 is left to onComplete's done notification.
        @Override
        public void onProgress(long bytes, int percent) {
            if (downloadTask != null) {
                updateProgressButton(downloadTask);
                if (upgradeInfo.isNotify() && percent != 100 && percent > lastProgress) {
                    lastProgress = percent;
                    String title = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_app");
                    String format = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_start_current_progress");
                    String content = String.format(format, percent + "%");
                    NotificationUtils.showProgressNotification(mActivity, upgradeInfo.getNotificationId(), upgradeInfo.getChannel(), upgradeInfo.getSmallIcon(), upgradeInfo.getLargeIcon(), title, content, 100, percent);
                }
            }
        }

        // The completion callback takes a file but reads downloadTask.getFile() instead, and
        // auto-installs only when the task status is already COMPLETE.
        @Override
        public void onComplete(File file) {
            if (downloadTask != null) {
                if (upgradeInfo.isAutoInstall() && downloadTask.getStatus() == DownloadTask.STATUS_COMPLETE) {
                    // 自动安装
                    AppUtils.installApk(mActivity, downloadTask.getFile());
                }
                // The button is refreshed after the install call, so it shows the install state
                // while the installer runs.
                updateProgressButton(downloadTask);
                if (upgradeInfo.isNotify()) {
                    // The click hook is removed because the done notification is built with the
                    // file and not with upgradeAction.
                    NotificationClickReceiver.removeNotificationClickListener(upgradeAction);
                    String title = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_download_complete");
                    String content = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_install_click");
                    NotificationUtils.showDoneNotification(mActivity, upgradeInfo.getNotificationId(), upgradeInfo.getChannel(), upgradeInfo.getSmallIcon(), upgradeInfo.getLargeIcon(), title, content, downloadTask.getFile());
                }

            }
        }

        // Same handling as onCancel: the button returns to a clickable state and the notification
        // offers to continue the download.
        @Override
        public void onError(Exception e) {
            if (downloadTask != null) {
                updateProgressButton(downloadTask);
                if (upgradeInfo.isNotify()) {
                    String title = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_app");
                    String content = ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_continue_download_click");
                    NotificationClickReceiver.addNotificationClickListener(upgradeAction, notificationClickListener);
                    NotificationUtils.showErrorNotification(mActivity, upgradeInfo.getNotificationId(), upgradeInfo.getChannel(), upgradeAction, upgradeInfo.getSmallIcon(), upgradeInfo.getLargeIcon(), title, content);
                }
            }
        }
    };
    /**
     * Tapping the error notification goes through startDownloadWithNetworkCheck, so a mobile-data
     * prompt can still appear before the restart.
     */
    public NotificationClickReceiver.NotificationClickListener notificationClickListener = () -> startDownloadWithNetworkCheck();
    /**
     * Non-null only while the mobile-data prompt is open; its dismiss listener sets it back to
     * null, and startDownloadWithNetworkCheck uses it to avoid stacking prompts.
     */
    public AlertDialog confirmDialog;

    /**
     * The activity passed here is the one the listener and helpers later read as mActivity.
     */
    public UpgradeDialog(Activity context, UpgradeInfo upgradeInfo) {
        super(context);
        this.upgradeInfo = upgradeInfo;
    }

    /**
     * No presenter is used; the dialog itself drives the task.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_openapi_layout_app_upgrade_dialog";
    }

    /**
     * Both ids must exist in the layout named by obtainLayoutByName for the clicks to reach
     * onClick.
     */
    @Override
    public void initListener() {
        bindingViewListener("jy_sdk_openapi_id_app_upgrade_closeIv", this);
        bindingViewListener("jy_sdk_openapi_id_app_upgrade_progressBtn", this);
    }

    /**
     * Styles the progress button once; updateProgressButton later swaps only the background
     * resource, text, colour and progress.
     */
    @Override
    public void initViewById() {
        progressButton = (ProgressButton) bindingView("jy_sdk_openapi_id_app_upgrade_progressBtn");
        if (progressButton != null) {
            // 设置按钮背景
            progressButton.setButtonBackground(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_drawable_selector_4_round_fc524d_to_red"));
            progressButton.setButtonProgressBackground(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_fc524d"));
            progressButton.setProgressColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_55fc524d"));
            progressButton.setProgressMargin(ResourcesUtils.getDimenFromResources(getContext(), "jy_sdk_openapi_dp_1"));
            progressButton.setCornerRadius(ResourcesUtils.getDimenFromResources(getContext(), "jy_sdk_openapi_dp_4"));
        }
    }

    /**
     * Fills the texts each time the dialog is about to appear.
     */
    @Override
    public void onViewWillAppear() {
        showUpgradeInfo();
    }

    @Override
    public void onViewDestroyed() {

    }

    /**
     * Dispatch compares against ids looked up by name on each click.
     */
    @Override
    public void onClick(View v) {
        // Closing while downloading only shows a toast about background download; the dialog is
        // dismissed in every case.
        if (v.getId() == ResourcesUtils.getViewID(mActivity, "jy_sdk_openapi_id_app_upgrade_closeIv")) {
            // 关闭界面
            if (downloadTask != null && downloadTask.getStatus() == DownloadTask.STATUS_DOWNLOADING) {
                // 下载中，转入后台下载
                ToastUtils.show(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_download_into_the_background"));
            }
            // Listener callbacks keep arriving after dismiss, but updateProgressButton returns
            // early while the dialog is not showing.
            dismiss();
        } else if (v.getId() == ResourcesUtils.getViewID(mActivity, "jy_sdk_openapi_id_app_upgrade_progressBtn")) {
            // 检测安装包是否存在，存在则直接安装
            if (downloadTask == null) {
                // The factory may return null, in which case the click does nothing and the next
                // click tries again.
                downloadTask = DownloadTaskFactory.create(upgradeInfo, downloadListener);
            }
            if (downloadTask != null) {
                // A finished download is installed straight away without touching the network; any
                // other status, including paused or error, goes through the network check and
                // start.
                if (downloadTask.getStatus() == DownloadTask.STATUS_COMPLETE) {
                    installApk(downloadTask.getFile());
                } else {
                    startDownloadWithNetworkCheck();
                }
            }
        }
    }

    /**
     * Redraws the button whenever the window regains focus, catching status changes made while the
     * dialog was hidden or covered; a null task leaves it unchanged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateProgressButton(downloadTask);
        }
    }


    /**
     * 更新按钮进度
     *
     * @param task 下载任务
     */
    public void updateProgressButton(DownloadTask task) {
        // Skips all redraws while the dialog is hidden, so callbacks from a task left running
        // after dismiss do nothing here.
        if (!isShowing()) return;
        if (task != null) {
            // Statuses with no case here leave the button as it is.
            switch (task.getStatus()) {
                case DownloadTask.STATUS_READY:
                case DownloadTask.STATUS_ERROR:
                // Status 8 is drawn the same way as READY and ERROR: clickable, and either
                // "continue" with progress or a fresh start button.
                case 8:
                    // 准备中
                    if (progressButton != null) {
                        LogUtils.d("App更新：准备");
                        // Every change goes through post, which queues it on the button's UI
                        // thread, so callbacks can reach this method from any thread.
                        progressButton.post(() -> {
                            progressButton.setEnabled(true);
                            progressButton.setClickable(true);
                            int progress = task.getProgress();
                            // A progress above 0 means a partial download exists, so the button
                            // offers to continue it; 0 resets the button to the initial start
                            // look.
                            if (progress > 0) {
                                LogUtils.i("App更新： => 当前进度： => " + progress);
                                progressButton.setText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_continue_download"));
                                progressButton.setProgress(progress);
                                progressButton.setTextColor(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_fc524d"));
                                progressButton.setBackgroundResource(ResourcesUtils.getDrawableId(mActivity, "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_fc524d"));
                            } else {
                                progressButton.reset();
                                progressButton.setText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_start"));
                                progressButton.setTextColor(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_white"));
                                progressButton.setBackgroundResource(ResourcesUtils.getDrawableId(mActivity, "jy_sdk_openapi_drawable_selector_4_round_fc524d_to_red"));
                            }
                        });
                    }
                    break;

                // While preparing or connecting the button is disabled so a second click cannot
                // start the task again.
                case DownloadTask.STATUS_PREPARE:
                case DownloadTask.STATUS_CONNECTING:
                    // 链接中
                    if (progressButton != null) {
                        progressButton.post(() -> {
                            progressButton.setEnabled(false);
                            progressButton.setClickable(false);
                            progressButton.setText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_connecting"));
                        });
                    }
                    break;
                // progress is read before posting, so the label shows the value at callback time;
                // for example 37 gives the text "37%" and a 37 progress bar.
                case DownloadTask.STATUS_DOWNLOADING:
                    // 下载中
                    if (progressButton != null) {
                        // The button stays disabled for the whole download; the only control left
                        // is the close icon.
                        int progress = task.getProgress();
                        LogUtils.i("App更新：正在下载 => " + progress);
                        progressButton.post(() -> {
                            progressButton.setEnabled(false);
                            progressButton.setClickable(false);
                            progressButton.setText(progress + "%");
                            progressButton.setProgress(progress);
                            progressButton.setTextColor(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_fc524d"));
                            progressButton.setBackgroundResource(ResourcesUtils.getDrawableId(mActivity, "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_fc524d"));
                        });
                    }
                    break;
                // Status 5 is clickable again and shows "continue" with the saved progress; a
                // click goes to the network check and start.
                case 5:
                    // 已暂停
                    if (progressButton != null) {
                        int progress = task.getProgress();
                        LogUtils.i("App更新：暂停 => 当前进度： => " + progress);
                        progressButton.post(() -> {
                            progressButton.setEnabled(true);
                            progressButton.setClickable(true);
                            progressButton.setText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_continue_download"));
                            progressButton.setProgress(progress);
                            progressButton.setTextColor(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_fc524d"));
                            progressButton.setBackgroundResource(ResourcesUtils.getDrawableId(mActivity, "jy_sdk_openapi_drawable_selector_4_round_1_stroke_white_to_fc524d"));
                        });
                    }
                    break;
                // The button becomes clickable with the install label; onClick then installs the
                // task's file.
                case DownloadTask.STATUS_COMPLETE:
                    // 下载完成
                    if (progressButton != null) {
                        LogUtils.d("App更新：安装");
                        progressButton.post(() -> {
                            progressButton.setEnabled(true);
                            progressButton.setClickable(true);
                            progressButton.setText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_install"));
                            progressButton.setTextColor(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_white"));
                            progressButton.setBackgroundResource(ResourcesUtils.getDrawableId(mActivity, "jy_sdk_openapi_drawable_selector_4_round_fc524d_to_red"));
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Three outcomes: mobile data without Wi-Fi asks for confirmation, connected Wi-Fi starts at
     * once, and anything else, including no network, shows a toast.
     */
    public final void startDownloadWithNetworkCheck() {
        // 判断网络状态
        if (NetUtils.isNetworkAvailable(mActivity)) {
            // Mobile data is checked first, so on mobile data the download starts only from the
            // dialog's confirm button; cancel just logs.
            if (!NetUtils.isWifi(mActivity) && NetUtils.isMobileConnected(mActivity)) {
                // 当前连接数据网络
                if (confirmDialog != null) return;
                // Reached only when no prompt is open, so repeated clicks or notification taps
                // cannot open two prompts.
                confirmDialog = AlertDialog.Builder.create()
                        .setTitle(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_tip"))
                        .setContent(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_msg"))
                        .setCancelBtnText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_cancel"))
                        .setConfirmBtnText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_continue"))
                        .setCancelBtnClickListener(v -> {
                            LogUtils.e("当前连接数据网络：取消继续下载");
                        })
                        .setConfirmBtnClickListener(v -> {
                            LogUtils.d("当前连接数据网络：继续下载");
                            startDownload();
                        })
                        .build(mActivity);
                // Clearing the field on dismiss lets the next check open a new prompt.
                confirmDialog.setOnDismissListener(dialog -> {
                    confirmDialog = null;
                });
                confirmDialog.show();
            } else if (NetUtils.isWifi(mActivity) && NetUtils.isWifiConnected(mActivity)) {
                // 当前连接wifi网络
                startDownload();
            } else {
                // Available network that is neither mobile nor connected Wi-Fi gets the same toast
                // as no network.
                ToastUtils.show(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_no_network_available"));
            }
        } else {
            ToastUtils.show(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_no_network_available"));
        }
    }

    /**
     * 开始下载
     */
    public final void startDownload() {
        // The button is disabled at once, before the task reports any status, so a double click
        // cannot call start twice.
        if (progressButton != null) {
            progressButton.post(() -> {
                progressButton.setEnabled(false);
                progressButton.setClickable(false);
            });
        }
        // A null task means the button is disabled but nothing starts.
        if (downloadTask != null) {
            downloadTask.start();
        }
    }

    /**
     * 显示升级信息
     */
    public final void showUpgradeInfo() {
        // Without UpgradeInfo all texts stay as in the layout and the close icon stays visible.
        if (upgradeInfo != null) {
            setText("jy_sdk_openapi_id_app_upgrade_titleTv", upgradeInfo.getTitle());
            // Two fixed decimals for the size, for example 2.00.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            SpannableStringBuilder upgradeContentBuilder = SpannableStringBuilder.valueOf(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_new_versionname"));
            SpannableStringBuilder fileSizeLabelBuilder = SpannableStringBuilder.valueOf(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_filesize"));
            SpannableStringBuilder publishTimeLabelBuilder = SpannableStringBuilder.valueOf(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_publishtime"));
            SpannableStringBuilder versionNameBuilder = SpannableStringBuilder.valueOf(upgradeInfo.getVersionName());

            String fileSizeStr;
            float fileSize = upgradeInfo.getFileSize();
            // The size is read as kilobytes: above 1048576 it is divided by 1048576 with "G",
            // above 1024 divided by 1024 with "M", otherwise kept with "K"; for example 2048 gives
            // "2.00M", 512 gives "512.00K", and 0 or less gives "unknown".
            if (fileSize > 1024 * 1024) {
                fileSizeStr = decimalFormat.format(fileSize / (1024 * 1024)) + "G";
            } else if (fileSize > 1024) {
                fileSizeStr = decimalFormat.format(fileSize / 1024) + "M";
            } else if (fileSize > 0) {
                fileSizeStr = decimalFormat.format(fileSize) + "K";
            } else {
                fileSizeStr = "unknown";
            }
            SpannableStringBuilder fileSizeBuilder = SpannableStringBuilder.valueOf(fileSizeStr);

            String timeStr;
            long publishTime = upgradeInfo.getPublishTime();
            String stringPublishTime = String.valueOf(publishTime);
            // Only a ten-digit value is taken as seconds and multiplied by 1000 before formatting
            // by day; any other length, including 0 or a thirteen-digit millisecond value, shows
            // "unknown".
            if (stringPublishTime.length() == 10) {
                timeStr = TimeUtils.timeMillisTransformDateByDay(publishTime * 1000);
            } else {
                timeStr = "unknown";
            }
            SpannableStringBuilder publishTimeBuilder = SpannableStringBuilder.valueOf(timeStr);

            // Labels get one colour and values another; each value span is applied before
            // appending, so it carries over into the combined text.
            upgradeContentBuilder.setSpan(new ForegroundColorSpan(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_666666")), 0, upgradeContentBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            fileSizeLabelBuilder.setSpan(new ForegroundColorSpan(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_666666")), 0, fileSizeLabelBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            publishTimeLabelBuilder.setSpan(new ForegroundColorSpan(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_666666")), 0, publishTimeLabelBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            versionNameBuilder.setSpan(new ForegroundColorSpan(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_ffa500")), 0, versionNameBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            fileSizeBuilder.setSpan(new ForegroundColorSpan(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_ffa500")), 0, fileSizeBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            publishTimeBuilder.setSpan(new ForegroundColorSpan(ResourcesUtils.getColorFromResources(mActivity, "jy_sdk_openapi_color_ffa500")), 0, publishTimeBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Values are drawn 1.2 times the label size; EXCLUSIVE_EXCLUSIVE keeps text appended
            // after them at normal size.
            versionNameBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, versionNameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fileSizeBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, fileSizeBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            publishTimeBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, publishTimeBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Builds three lines in order: new version, file size, publish time, each label
            // followed by its value.
            upgradeContentBuilder.append(versionNameBuilder);
            upgradeContentBuilder.append("\n");
            upgradeContentBuilder.append(fileSizeLabelBuilder);
            upgradeContentBuilder.append(fileSizeBuilder);
            upgradeContentBuilder.append("\n");
            upgradeContentBuilder.append(publishTimeLabelBuilder);
            upgradeContentBuilder.append(publishTimeBuilder);
            setText("jy_sdk_openapi_id_app_upgrade_infoTv", upgradeContentBuilder);
            setText("jy_sdk_openapi_id_app_upgrade_featureTv", upgradeInfo.getFeature());

            // Sets the initial button label here; updateProgressButton replaces it once a task
            // exists.
            progressButton.setText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_openapi_string_upgrade_start"));

            // A forced upgrade hides the close icon, so the dialog can only be left by other means
            // than that icon.
            if (upgradeInfo.isForceUpgrade()) {
                // 强制升级
                activeViewVisible("jy_sdk_openapi_id_app_upgrade_closeIv", View.GONE);
            }
        }
    }

    /**
     * 安装apk
     *
     * @param file 安装包文件
     */
    public final void installApk(File file) {
        // 安装应用
        if (file != null && file.exists()) {
            // A null or missing file is silently ignored, so a file deleted after download leaves
            // the click with no visible effect.
            AppUtils.installApk(mActivity, file);
        }
    }
}
