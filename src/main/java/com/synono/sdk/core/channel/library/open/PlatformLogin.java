/*
 * Runs the platform login check against the server and reports the outcome to two listeners. login
 * shows a loading dialog, merges the platform id and key with common and caller parameters, signs
 * them and sends them through LoginApiManager. The observer then calls the login listener and the
 * platform listener, and closes the dialog in onFinish. The single instance is shared, so its one
 * loadingDialog field serves every login in flight, and it is read or written only inside
 * runOnUiThread blocks.
 */
package com.synono.sdk.core.channel.library.open;

import android.app.Activity;
import android.text.TextUtils;

import com.synono.sdk.core.channel.library.open.listener.PlatformLoginListener;
import com.synono.sdk.core.channel.library.open.logger.PlatformLogger;
import com.synono.sdk.core.channel.library.union.LoginApiManager;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.listener.LoginListener;
import com.synono.sdk.core.openapi.base.open.plugin.IUser;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;

import java.util.Map;

/**
 * 平台登录管理
 */
public class PlatformLogin extends IUser {

    private final LoginApiManager platformLoginApiManager = new LoginApiManager();
    private LoadingDialog loadingDialog = null;

    private PlatformLogin(){}

    public static PlatformLogin getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily,
        // and class initialization makes that creation happen once.
        return SingletonHolder.INSTANCE;
    }

    public static final class SingletonHolder {
        private static final PlatformLogin INSTANCE = new PlatformLogin();

        private SingletonHolder() {}
    }

    /**
     * 显示Loading
     */
    private void showLoading(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // When already on the UI thread, runOnUiThread runs closeLoading's block at once,
                // so any previous dialog is dismissed before the field is overwritten.
                closeLoading(activity);
                loadingDialog = new LoadingDialog(activity);
                // This clears the field when the dialog is dismissed another way, such as by the
                // user, so closeLoading never dismisses a stale dialog. An earlier dialog's late
                // callback leaves a newer dialog in the field.
                loadingDialog.setOnDismissListener(dialog -> { if (loadingDialog == dialog) loadingDialog = null; });
                loadingDialog.show();
            });
        }
    }

    /**
     * 关闭Loading
     */
    private void closeLoading(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            });
        }
    }

    /**
     * 平台登录
     * @param activity Activity
     * @param pfOpenId pfOpenId
     * @param pfOpenKey pfOpenKey
     * @param params extra Map
     * @param listener PlatformLoginListener
     * @param loginListener 登录接口回调
     */
    public void login(Activity activity, String pfOpenId, String pfOpenKey, Map<String, String> params, PlatformLoginListener listener, LoginListener loginListener) {
        // With a null activity nothing is sent and neither listener is ever called.
        if (activity != null) {
            showLoading(activity);
            Map<String, String> defaultParams = createCommonParams(activity);
            // Empty or null id and key are sent as empty strings, never omitted.
            defaultParams.put("pf_uid", TextUtils.isEmpty(pfOpenId) ? "" : pfOpenId);
            defaultParams.put("pf_session", TextUtils.isEmpty(pfOpenKey) ? "" : pfOpenKey);
            // Caller params are merged last, so a caller entry named pf_uid or pf_session replaces
            // the values set above.
            if (params != null && !params.isEmpty()) {
                defaultParams.putAll(params);
            }
            if (platformLoginApiManager != null) {
                platformLoginApiManager.login(buildSign(activity, defaultParams), new HttpResultObserver<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        PlatformLogger.d("平台登录校验成功：" + result.toString());
                        // 用户登录成功回调
                        if (loginListener != null) {
                            // loginListener is told first, before pfOpenId() is read below.
                            loginListener.onLoginSuccess(result);
                        }
                        // Server success alone is not enough for listener: it also needs a
                        // non-empty pfOpenId(), otherwise it gets -1.
                        String openId = pfOpenId();
                        // 判断用户信息是否存在
                        if (!TextUtils.isEmpty(openId)) {
                            // The server result's "platform" entry is parsed by
                            // JsonUtils.getKeyMap into the map handed to the platform listener.
                            Map<String, String> platformParams = JsonUtils.getKeyMap(result.get("platform"));
                            if (listener != null) {
                                listener.onPlatformLoginSuccess(openId, platformParams);
                            }
                        } else {
                            if (listener != null) {
                                listener.onPlatformLoginFailure(-1, "用户信息获取失败");
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        PlatformLogger.e(String.format("平台登录校验失败：code：%s | msg：%s", code, throwable.getMessage()));
                        // 用户登录失败回调
                        if (loginListener != null) {
                            loginListener.onLoginFailure(code, throwable.getMessage());
                        }
                        // On failure both listeners get the same code and message.
                        if (listener != null) {
                            listener.onPlatformLoginFailure(code, throwable.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is closed only here, not in onSuccess or onFailure.
                        closeLoading(activity);
                    }
                });
            }
        }
    }

}
