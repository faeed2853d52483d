/*
 * A dialog inflated from a layout by name, with both buttons bound by view id. Either button
 * dismisses the dialog first and then tells the optional listener which button was chosen. Confirm
 * then finishes the activity and ends the process.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;

import com.synono.sdk.core.openapi.base.open.listener.BackPressedListener;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

/**
 * Asks whether to leave the game: confirm ends it, cancel goes back to it.
 */
public class ExitGameDialog extends BaseDialog {
    private BackPressedListener backPressedListener;

    public ExitGameDialog(Activity activity) {
        super(activity);
    }

    /**
     * Hears the user's choice: true on confirm, before the game ends; false on cancel.
     */
    public ExitGameDialog setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
        return this;
    }

    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_openapi_layout_exit_game_dialog";
    }

    @Override
    public void initListener() {
        // Cancel only closes the dialog and reports false; the game carries on.
        bindingViewListener("jy_sdk_openapi_id_exit_game_cancelBtn", v -> {
            dismiss();
            if (backPressedListener != null) {
                backPressedListener.handleBackPressed(false);
            }
        });
        bindingViewListener("jy_sdk_openapi_id_exit_game_confirmBtn", v -> {
            dismiss();
            if (backPressedListener != null) {
                // The listener runs before finish and exit, so this is its last chance to act
                // while the process is alive.
                backPressedListener.handleBackPressed(true);
            }
            //退出应用
            mActivity.finish();
            // Ends the whole process right after finishing the activity, so no later lifecycle
            // work can be relied on.
            System.exit(0);
        });
    }

    @Override
    public void initViewById() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onViewWillAppear() {
    }

    @Override
    public void onViewDestroyed() {
    }
}
