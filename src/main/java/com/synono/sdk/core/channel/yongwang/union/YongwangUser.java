/*
 * User base for the channel. login only records the activity and listener. loginVerify hands
 * openId and accessToken to PlatformLogin, passing this object, which is both a LoginListener and
 * a PlatformLoginListener. Of the LoginListener callbacks, success goes straight to the game's
 * listener, while failure or cancel shows a dialog that either calls login again or ends the
 * process. Both dialogs share mAlertDialog, so only one of them is on screen at a time. The logout
 * and role methods are helpers for subclasses.
 */
package com.synono.sdk.core.channel.yongwang.union;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import com.synono.sdk.core.channel.library.open.PlatformLogin;
import com.synono.sdk.core.channel.library.open.listener.PlatformLoginListener;
import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;
import com.synono.sdk.core.openapi.base.open.bean.RoleInfo;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.synono.sdk.core.openapi.base.open.listener.LoginListener;
import com.synono.sdk.core.openapi.base.open.listener.LogoutListener;
import com.synono.sdk.core.openapi.base.open.plugin.IUser;
import com.synono.sdk.core.openapi.base.open.proxy.UserProxy;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;

import java.util.Map;

public abstract class YongwangUser extends IUser implements UserProxy, LoginListener, PlatformLoginListener {

    protected Activity mActivity;
    protected GlobalListener mGlobalListener;
    protected LoginListener mLoginListener;
    /**
     * Non-null while either dialog is shown; its dismiss listener resets it to null, which is what
     * lets the next dialog appear.
     */
    protected AlertDialog mAlertDialog;

    @Override
    public void setGlobalListener(final GlobalListener globalListener) {
        if (globalListener != null) {
            mGlobalListener = globalListener;
        }
    }

    /**
     * Shows a title, the given content and only a confirm button, since cancel is GONE; confirming
     * finishes the activity and ends the process.
     */
    public void showAntiAddictTipDialog(final Activity activity, final String content) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Checked on the UI thread, where the field is also set, so two quick calls cannot
                // both build a dialog; the second call is dropped, content included.
                if (mAlertDialog != null) {
                    return;
                }

                AlertDialog.Builder builder = AlertDialog.Builder.create();
                builder.setTitle(ResourcesUtils.getStringFromResources(activity, "jy_sdk_openapi_string_kind_reminder"));
                builder.setContent(content);
                builder.setCancelBtnVisible(View.GONE);
                builder.setConfirmBtnText(ResourcesUtils.getStringFromResources(activity, "jy_sdk_openapi_string_confirm"));
                builder.setConfirmBtnClickListener(v -> {
                    // 实现防沉迷提示后，关闭app
                    activity.finish();
                    System.exit(0);
                    Process.killProcess(Process.myPid());
                });
                mAlertDialog = builder.build(activity);
                mAlertDialog.setOnDismissListener(dialogInterface -> mAlertDialog = null);
                mAlertDialog.show();
            });
        }
    }


    @Override
    public void login(final Activity activity, final LoginListener loginListener) {
        if (activity != null) {
            mActivity = activity;
        }
        if (loginListener != null) {
            mLoginListener = loginListener;
        }
    }

    /**
     * The activity goes to PlatformLogin but is not stored, so failure dialogs use the activity
     * from the last login call; if there was none, no dialog appears.
     */
    public void loginVerify(final Activity activity, final String accessToken, final String openId, final Map<String, String> customParams) {
        PlatformLogin.getInstance().login(activity, openId, accessToken, customParams, this, this);
    }

    @Override
    public void onLoginSuccess(Map<String, String> params) {
        if (null != mLoginListener) mLoginListener.onLoginSuccess(params);
    }

    @Override
    public void onLoginFailure(final int errorCode, final String errorMessage) {
        // Only the code reaches the user: errorCode 1001 becomes "错误码[1001]". errorMessage is not
        // shown, and mLoginListener is not called.
        showLoginFailureDialog(String.format("错误码[%s]", errorCode));
    }

    @Override
    public void onLoginCancel() {
        showLoginFailureDialog("登录取消");
    }

    /**
     * errorCodeStr is placed into the login_failure_content text by String.format, so that text
     * needs a %s for it to appear. Cancel ends the process; confirm calls login again, which
     * subclasses may override.
     */
    public void showLoginFailureDialog(String errorCodeStr) {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mAlertDialog != null) {
                    return;
                }

                AlertDialog.Builder builder = AlertDialog.Builder.create();
                builder.setContent(String.format(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_channel_library_string_login_failure_content"), errorCodeStr));
                builder.setCancelBtnText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_channel_library_string_login_failure_exitgame"));
                builder.setConfirmBtnText(ResourcesUtils.getStringFromResources(mActivity, "jy_sdk_channel_library_string_login_failure_continue"));
                builder.setCancelBtnClickListener(v -> {
                    mActivity.finish();
                    System.exit(0);
                    Process.killProcess(Process.myPid());
                });
                builder.setConfirmBtnClickListener(v -> login(mActivity, mLoginListener));
                mAlertDialog = builder.build(mActivity);
                mAlertDialog.setOnDismissListener(dialogInterface -> mAlertDialog = null);
                mAlertDialog.show();
            });
        }
    }


    /**
     * The logout helpers prefer the per-call listener. With a null listener, the result goes to
     * mGlobalListener as a GlobalCode, and with neither, nothing is reported.
     */
    public void call_LogoutSuccess(final LogoutListener logoutListener) {
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        } else {
            if (mGlobalListener != null) {
                mGlobalListener.onResult(GlobalCode.CODE_OF_LOGOUT_SUCCESS, null, null);
            }
        }
    }

    public void call_LogoutFailure(final int errorCode, final String errorMessage, final LogoutListener logoutListener) {
        if (logoutListener != null) {
            logoutListener.onLogoutFailure(errorCode, errorMessage);
        } else {
            if (mGlobalListener != null) {
                // The error code and message are wrapped in a GlobalError, and the data argument
                // stays null.
                mGlobalListener.onResult(GlobalCode.CODE_OF_LOGOUT_FAILURE, null, GlobalError.Builder.create(errorCode, errorMessage).build());
            }
        }
    }


    // 创角、进入游戏、等级提升时读取角色信息

    public void uploadRoleInfo_CreateRole(Activity activity, final RoleInfo roleInfo) {
        // Each of the three role methods has this same body: it runs on the UI thread only when
        // both activity and roleInfo are non-null, and reads the server, role and VIP fields.
        if (activity != null && roleInfo != null) {
            activity.runOnUiThread(() -> {
                roleInfo.getServerId();
                roleInfo.getServerName();
                roleInfo.getRoleId();
                roleInfo.getRoleName();
                roleInfo.getRoleLevel();
                roleInfo.getVipLevel();
            });
        }
    }

    public void uploadRoleInfo_EnterGame(Activity activity, final RoleInfo roleInfo) {
        if (activity != null && roleInfo != null) {
            activity.runOnUiThread(() -> {
                roleInfo.getServerId();
                roleInfo.getServerName();
                roleInfo.getRoleId();
                roleInfo.getRoleName();
                roleInfo.getRoleLevel();
                roleInfo.getVipLevel();
            });
        }
    }

    public void uploadRoleInfo_LevelUp(Activity activity, final RoleInfo roleInfo) {
        if (activity != null && roleInfo != null) {
            activity.runOnUiThread(() -> {
                roleInfo.getServerId();
                roleInfo.getServerName();
                roleInfo.getRoleId();
                roleInfo.getRoleName();
                roleInfo.getRoleLevel();
                roleInfo.getVipLevel();
            });
        }
    }

}
