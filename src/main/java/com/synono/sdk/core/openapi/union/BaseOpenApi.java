/*
 * Builds the SDK entry point on top of GameSdkBase: app-wide setup in the main process, then an
 * init flow that uses cached or freshly requested AppInfo, starts an API plugin, and may hold back
 * the success result behind a user agreement dialog. Init runs init, then requestInit, then
 * initPlugin; the plugin calls back onInitSuccess or onInitFailure because this object is its
 * InitListener, and both end in onResult. The appInitialized flag and the three dialog fields are
 * shared state. Each dialog field is set while its dialog shows and cleared on dismiss, which
 * keeps one instance at a time. applicationAttachBaseContext loads the stored device ID that
 * requestInit later sends.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;
import com.synono.sdk.core.openapi.base.open.config.AppConfig;
import com.synono.sdk.core.openapi.base.open.data.AppInfo;
import com.synono.sdk.core.openapi.base.open.factory.PluginFactory;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.listener.AppSplashListener;
import com.synono.sdk.core.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.InitListener;
import com.synono.sdk.core.openapi.base.open.proxy.APIProxy;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.ProcessUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.SPUtils;
import com.synono.sdk.core.openapi.base.open.utils.TimeUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToastUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;

import java.util.Map;

public abstract class BaseOpenApi extends GameSdkBase implements APIProxy, InitListener {

    /**
     * Set when init succeeds and cleared on failure; while true, initPlugin skips the plugin and
     * goes straight to onInitSuccess.
     */
    public boolean appInitialized;

    /**
     * Null when neither plugin class could be created; every use below checks for that and falls
     * back.
     */
    public APIProxy apiPlugin;//api功能插件

    public AlertDialog disagreeDialog;//协议不同意时的提示弹窗
    public UserAgreementDialog userAgreementDialog;//用户协议弹窗
    public ExitGameDialog exitGameDialog;//退出游戏弹窗

    public BaseOpenApi() {
        // Plugins are created from a class name, so the SDK runs whether or not that class is
        // present; the access plugin is the fallback, and if it too yields null, apiPlugin stays
        // null.
        apiPlugin = (APIProxy) PluginFactory.newPlugin("com.synono.sdk.core.plugin.APIPlugin");
        if (apiPlugin == null) {
            LogUtils.e("fail to new plugin: com.synono.sdk.core.plugin.APIPlugin");
            apiPlugin = (APIProxy) PluginFactory.newPlugin("com.synono.sdk.core.openapi.access.plugin.AccessAPIPlugin");
        }
    }

    public void setDebugMode(boolean debug) {
        LogUtils.debug(debug);
    }

    /**
     * Cached AppInfo skips the network request. If that cached app state is off, failure is
     * reported as on the network path.
     */
    public final void requestInit(final Activity activity) {
        AppInfo appInfo = obtainAppInfo();
        if (appInfo != null) {
            if (appInfo.isAppState()) {
                initPlugin(activity);
            } else {
                onInitFailure(-1, "暂无法处理该请求");
            }
            return;
        }

        // Only reached with no cached AppInfo; the request carries the common params plus the
        // device ID loaded in applicationAttachBaseContext or set by an earlier response.
        final Map<String, String> params = createCommonParams(activity);
        params.put("device_id", DeviceIdHolder.deviceId);

        // Without a requester the method returns here, so no request is sent and neither
        // onInitSuccess nor onInitFailure is called.
        if (initRequester == null) {
            return;
        }
        initRequester.post(buildSign(activity, params), new HttpResultObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                String gameUrl = map.get("game_url");
                // The returned game URL becomes the new global AppConfig through setAppConfig,
                // replacing any earlier one.
                setAppConfig(AppConfig.Builder.create()
                        .setGameUrl(gameUrl)
                        .build());

                //更新设备ID
                String deviceId = map.get("device_id");
                // A non-empty server device ID replaces the in-memory one and is saved under the
                // key applicationAttachBaseContext reads, so the next launch starts with it.
                if (!TextUtils.isEmpty(deviceId)) {
                    DeviceIdHolder.deviceId = deviceId;
                    SPUtils.getInstance(activity).putString("jy_sdk_device_id", deviceId);
                }

                AppInfo appInfo = AppInfo.createAppInfo(map);
                Map<String, String> channelConfigKeyMap = JsonUtils.getKeyMap(map.get("channel_config"));
                assignAppInfo(appInfo);
                assignChannelConfig(channelConfigKeyMap);

                // A missing or non-numeric open_debug is caught and skipped, so a bad flag cannot
                // stop init; the value 1 turns debug logging on and any other number turns it off.
                try {
                    if (map.containsKey("open_debug")) {
                        String openDebug = map.get("open_debug");
                        setDebugMode(Integer.parseInt(openDebug) == 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs both a non-null AppInfo and its app state on; either gap reports
                // failure with code -1, the same as the cached path.
                if (appInfo != null && appInfo.isAppState()) {
                    LogUtils.d("初始化成功：" + appInfo.toString());
                    initPlugin(activity);
                    return;
                }

                onInitFailure(-1, "暂无法处理该请求");
            }

            @Override
            public void onFailure(int code, Throwable e) {
                //初始化失败
                LogUtils.d("初始化请求失败：code：" + code + " | msg：" + e.getMessage());
                // The transport's code and message go through onInitFailure, which also clears
                // appInitialized.
                onInitFailure(code, e.getMessage());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // Runs before onCreate and in every process, so the stored device ID is in memory before
        // any init request, unlike the main-process-only setup in applicationOnCreate.
        DeviceIdHolder.deviceId = SPUtils.getInstance(application).getString("jy_sdk_device_id");
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Only the main process sets up the application, the retry cache and the parts below.
        if (ProcessUtils.isMainProcess(application)) {
            assignApplication(application);
            CacheRetryManager.getInstance().init(application);
            // The parts that run for the whole app: toasts, crash screen, account, order poll, ads
            // and review.
            ToastUtils.init(application);
            CrashHandler.getInstance().init(application);
            UserSdk.getInstance().initUser(application);
            PayManager.getInstance().initPay(application);
            AdManager.getInstance().initAD(application);
            SocialManager.getInstance().initReview(application);
        }
    }

    @Override
    public void applicationOnTerminate(Application application) {
        // Pause comes before release; an exception from either is printed and swallowed so
        // termination goes on.
        if (ProcessUtils.isMainProcess(application)) {
            try {
                RequestCache.getInstance().pause();
                RequestCache.getInstance().release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void exitGame(final Activity activity, final BackPressedListener listener) {
        Run.onUiAsync(() -> {
            if (activity == null) {
                return;
            }
            // A second call while the dialog is open dismisses it instead of opening another; the
            // dismiss listener clears the field so the next call builds a fresh one.
            if (exitGameDialog != null) {
                exitGameDialog.dismiss();
                return;
            }
            exitGameDialog = new ExitGameDialog(activity).setBackPressedListener(listener);
            exitGameDialog.setOnDismissListener(dialog -> exitGameDialog = null);
            exitGameDialog.show();
        });
    }

    @Override
    public void init(final Activity activity, InitListener listener) {
        // The activity is stored first because onInitSuccess later reads it through obtainActivity
        // to decide on the agreement dialog.
        assignActivity(activity);
        requestInit(activity);
    }

    public final void initPlugin(final Activity activity) {
        // With no activity, an earlier success or no plugin, the plugin step is skipped; otherwise
        // the plugin starts with this object as its InitListener, so it ends in onInitSuccess or
        // onInitFailure.
        if (activity == null || appInitialized || apiPlugin == null) {
            onInitSuccess();
        } else {
            //插件初始化需要在主线程调用
            activity.runOnUiThread(() -> apiPlugin.init(activity, BaseOpenApi.this));
        }
    }

    @Override
    public void onInitSuccess() {
        // Marked before any dialog, so init counts as done even while the agreement is still
        // pending.
        this.appInitialized = true;
        final Activity activity = obtainActivity();
        AppInfo appInfo = obtainAppInfo();
        // Starts true and only the interval check below can turn it off; without an activity or
        // AppInfo the whole check is skipped and success is reported at once.
        boolean needShowUserAgreement = true;
        if (activity != null && appInfo != null) {
            boolean protect = appInfo.isSelfProtectVisible();
            boolean hasAgree = SPUtils.getInstance(activity).getBoolean("jy_sdk_user_agreement", false);
            long hasShowTimeSecond = SPUtils.getInstance(activity).getLong("jy_sdk_has_show_user_agreement_time", 0);
            int interval = appInfo.getSelfProtectInterval();
            //弹窗间隔时间未过
            if (hasShowTimeSecond > 0 && interval > 0 && (TimeUtils.getTimeSecond() - hasShowTimeSecond) / 60f < interval) {
                needShowUserAgreement = false;
            }
            //用户协议界面
            if (protect && needShowUserAgreement && !hasAgree) {
                SPUtils.getInstance(activity).putLong("jy_sdk_has_show_user_agreement_time", TimeUtils.getTimeSecond());
                showUserAgreement(activity);
                return;
            }
        }
        onResult(GlobalCode.CODE_OF_INIT_SUCCESS, null, null);
    }

    //拒绝用户使用协议
    public final void showDisagreeDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        // The field guard allows one prompt at a time; the dismiss listener below clears it.
        if (disagreeDialog != null) {
            return;
        }
        // Declining finishes the activity and exits the process with status 0; going back reopens
        // the agreement dialog.
        disagreeDialog = AlertDialog.Builder.create()
                .setContent(ResourcesUtils.getStringFromResources(activity,
                        "jy_sdk_openapi_string_user_agreement_disagree_exit_game_tip"))
                .setCancelBtnText(ResourcesUtils.getStringFromResources(activity,
                        "jy_sdk_openapi_string_user_agreement_disagree_and_exit_game"))
                .setConfirmBtnText(ResourcesUtils.getStringFromResources(activity,
                        "jy_sdk_openapi_string_user_agreement_back_and_continue"))
                .setCancelBtnClickListener(v -> {
                    //退出应用
                    activity.finish();
                    System.exit(0);
                })
                .setConfirmBtnClickListener(v -> showUserAgreement(activity))
                .build(activity);
        disagreeDialog.setOnDismissListener(dialog -> disagreeDialog = null);
        disagreeDialog.show();
    }

    public final void showUserAgreement(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (userAgreementDialog != null) {
            return;
        }
        AppInfo appInfo = obtainAppInfo();
        userAgreementDialog = new UserAgreementDialog(activity)
                .setAppInfo(appInfo)
                .setOnAgreeListener(choose -> {
                    // Agreeing stores the flag that makes onInitSuccess skip this dialog from then
                    // on and reports init success; declining opens the exit prompt.
                    if (choose) {
                        SPUtils.getInstance(activity).putBoolean("jy_sdk_user_agreement", true);
                        onResult(GlobalCode.CODE_OF_INIT_SUCCESS, null, null);
                    } else {
                        showDisagreeDialog(activity);
                    }
                });
        userAgreementDialog.setOnDismissListener(dialog -> userAgreementDialog = null);
        userAgreementDialog.show();
    }

    @Override
    public void onInitFailure(int code, String msg) {
        // Clearing the flag lets a later initPlugin call start the plugin again.
        this.appInitialized = false;
        GlobalError globalError = GlobalError.Builder.create(code, msg).build();
        onResult(GlobalCode.CODE_OF_INIT_FAILURE, null, globalError);
    }

    @Override
    public void setGlobalListener(GlobalListener globalListener) {
        super.setGlobalListener(globalListener);
        UserSdk.getInstance().setGlobalListener(globalListener);
        PayManager.getInstance().setGlobalListener(globalListener);
        if (apiPlugin != null) {
            // The plugin gets this object rather than the caller's listener, so its events pass
            // through this class first; the user and pay managers get the caller's listener
            // directly.
            apiPlugin.setGlobalListener(this);
        }
    }

    @Override
    public void showAppSplash(final Activity activity, final int duration, final AppSplashListener listener) {
        if (activity == null) {
            return;
        }
        // Without a plugin the listener gets start then end right away, so callers waiting for the
        // splash still move on; with no listener nothing happens.
        activity.runOnUiThread(() -> {
            if (apiPlugin != null) {
                apiPlugin.showAppSplash(activity, duration, listener);
            } else if (listener != null) {
                listener.onSplashStart();
                listener.onSplashEnd();
            }
        });
    }

    public static AppConfig setAppConfig(AppConfig appConfig) {
        // Writes the static config shared through GameSdkBase and returns the same object, so
        // every instance sees the latest config.
        return GameSdkBase.appConfig = appConfig;
    }
}
