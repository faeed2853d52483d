/*
 * Shows a crash notice screen and offers two ways out: exit, which ends the whole process, and
 * restart, which hands off to ProcessUtils. The layout and each view are looked up by resource
 * name, then the message text is filled in. The public qq field is never set inside this class.
 * When something else has set it, the number is placed in the message as a clickable coloured span
 * that tries to open QQ and falls back to copying the number to the clipboard. The back key does
 * nothing on this screen.
 */
package com.synono.sdk.core.openapi.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.activity.BaseActivity;
import com.synono.sdk.core.openapi.base.open.utils.LogUtils;
import com.synono.sdk.core.openapi.base.open.utils.ProcessUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.ToastUtils;
import com.synono.sdk.core.openapi.base.open.utils.Utils;

public class AppCrashActivity extends BaseActivity {

    /**
     * TextView 游戏异常提示文案
     */
    public TextView contentText;

    /**
     * Button 退出游戏
     */
    public Button exitButton;

    /**
     * Button 重启游戏
     */
    public Button restartButton;

    /**
     * kefu qq number
     */
    public String qq;

    @Override
    public int contentViewLayoutId() {

        return ResourcesUtils.getLayoutId(this, "jy_sdk_openapi_layout_app_crash_activity");
    }

    @Override
    public void initViews() {

        // Each lookup may find no view, so every later use checks its view for null first.
        contentText = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_crash_activity_contentTv"));
        exitButton = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_crash_activity_exitGameBtn"));
        restartButton = findViewById(ResourcesUtils.getViewID(this, "jy_sdk_openapi_id_app_crash_activity_restartGameBtn"));
    }

    @Override
    public void initViewData() {

        if (contentText != null) {
            // Adds 2 px of extra spacing and multiplies the line height by 1.4.
            contentText.setLineSpacing(2, 1.4f);
            // LinkMovementMethod is what delivers taps to a ClickableSpan. Without it the span is
            // drawn but cannot be clicked.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight colour hides the tint that would otherwise flash over the
            // span when it is pressed.
            contentText.setHighlightColor(ResourcesUtils.getColorFromResources(this, "jy_sdk_openapi_color_transparent"));
            if (!TextUtils.isEmpty(qq)) {
                // The resource string's placeholder gets the contact part. For example, qq "12345"
                // becomes "(QQ：12345)" inside the message.
                String content = String.format(ResourcesUtils.getStringFromResources(this, "jy_sdk_openapi_string_app_crash_confirm_content"), String.format("(QQ：%s)", qq));
                SpannableString spannableString = new SpannableString(content);
                // The span covers the first place the number appears in the formatted text, from
                // indexOf(qq) up to indexOf(qq) plus qq.length().
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                        // qq is checked again on click because the field is public and may have
                        // changed after the text was built.
                        if (!TextUtils.isEmpty(qq)) {
                            // joinQQ reports success as a boolean. On false, the number is copied
                            // instead so the user can still reach it.
                            if (Utils.joinQQ(AppCrashActivity.this, qq)) {
                                LogUtils.d("联系客服QQ-跳转QQ成功");
                            } else {
                                LogUtils.e("联系客服QQ-跳转QQ失败：安装的QQ客户端版本不支持");
                                // The toast shows the copy-success or copy-failure string,
                                // depending on what copyText returned.
                                boolean result = copyText("kefu qq number", qq);
                                ToastUtils.show(ResourcesUtils.getStringFromResources(getBaseContext(), result ? "jy_sdk_openapi_string_copy_success" : "jy_sdk_openapi_string_copy_failure"));
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        // The super call applies ClickableSpan's default link styling, including
                        // the underline. Only the colour is then replaced with the
                        // jy_sdk_openapi_color_ffa500 resource.
                        super.updateDrawState(ds);
                        ds.setColor(ResourcesUtils.getColorFromResources(AppCrashActivity.this, "jy_sdk_openapi_color_ffa500"));
                    }
                }, content.indexOf(qq), content.indexOf(qq) + qq.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            } else {
                // With no number, the placeholder is filled with an empty string, so the message
                // has no contact part and nothing in it is clickable.
                String content = String.format(ResourcesUtils.getStringFromResources(this, "jy_sdk_openapi_string_app_crash_confirm_content"), "");
                contentText.setText(content);
            }
        }
    }

    @Override
    public void initListeners() {

        if (exitButton != null) {
            // Finishes the screen and then ends the process; no restart follows.
            exitButton.setOnClickListener(v -> {
                finish();
                Process.killProcess(Process.myPid());
                System.exit(0);
            });
        }
        if (restartButton != null) {
            restartButton.setOnClickListener(v -> {
                finish();
                // The restart is delegated to ProcessUtils, with this activity as the context.
                ProcessUtils.restartApp(this);
            });
        }
    }

    /**
     * The empty body, with no call to super, stops the back key from closing the crash screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns false without touching the clipboard when the label or text is null or empty.
     * Otherwise it sets a plain-text clip and returns true.
     */
    public final boolean copyText(CharSequence label, String text) {

        if (TextUtils.isEmpty(label) || TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        // 把数据集设置（复制）到剪贴板
        cm.setPrimaryClip(clipData);
        return true;
    }
}
