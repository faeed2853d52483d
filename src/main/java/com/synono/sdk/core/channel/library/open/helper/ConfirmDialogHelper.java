/*
 * Manages one confirm dialog at a time through a static field: show builds and displays it on the
 * activity's UI thread, close dismisses it there, and isShowing reads the field. A null activity
 * makes show and close do nothing. Each button is hidden when its text is null or empty, and a
 * content gravity of zero or less becomes centered, so passing 0 gives centered text.
 */
package com.synono.sdk.core.channel.library.open.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;

public class ConfirmDialogHelper {
    /**
     * Null when no dialog is up; cleared both by close and by the dialog's own dismiss listener.
     */
    private static AlertDialog mAlertDialog;

    /** 关闭确认弹框 */
    public static void closeConfirmDialog(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            });
        }
    }

    public static boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    /** 显示确认弹框 */
    public static void showConfirmDialog(Activity activity, String title, String content, String cancelText,
                                         String confirmText, int contentGravity, View.OnClickListener cancelClickListener,
                                         View.OnClickListener confirmClickListener) {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // A show request while a dialog is visible is dropped, keeping the first dialog's
                // texts and listeners.
                if (isShowing()) {
                    return;
                }
                (mAlertDialog = AlertDialog.Builder.create()
                        .setTitle(title)
                        .setContent(content)
                        .setContentGravity(contentGravity > 0 ? contentGravity : Gravity.CENTER)
                        .setCancelBtnText(cancelText)
                        .setConfirmBtnText(confirmText)
                        .setCancelBtnVisible(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE)
                        .setConfirmBtnVisible(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE)
                        .setCancelBtnClickListener(view -> {
                            // A null listener makes this click a no-op here.
                            if (cancelClickListener != null) {
                                cancelClickListener.onClick(view);
                            }
                        })
                        .setConfirmBtnClickListener(view -> {
                            if (confirmClickListener != null) {
                                confirmClickListener.onClick(view);
                            }
                        })
                        .build(activity))
                        .setOnDismissListener(dialog -> mAlertDialog = null);
                mAlertDialog.show();
            });
        }
    }
}
