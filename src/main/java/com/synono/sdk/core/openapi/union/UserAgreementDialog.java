/*
 * Builds the agreement dialog from a layout and resources looked up by name. initViewById fills
 * the introduction with the two titles and turns each into a clickable span that opens its page in
 * a web view dialog; initListener wires the agree and disagree buttons to answer, which closes the
 * dialog and then tells the listener. The setters return the dialog for chaining, and appInfo is
 * read when initViewById runs, so it must be set by then for the links to appear.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.data.AppInfo;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

/**
 * The user agreement and privacy policy to agree to before playing. Either answer closes the
 * dialog; the two titles open their pages.
 */
public class UserAgreementDialog extends BaseDialog {

    /**
     * choose is true for the agree button and false for the disagree button.
     */
    public interface OnAgreeListener {
        void onAgree(boolean choose);
    }

    private AppInfo appInfo;
    private OnAgreeListener onAgreeListener;

    public UserAgreementDialog(Activity activity) {
        super(activity);
    }

    public UserAgreementDialog setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public UserAgreementDialog setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
        return this;
    }

    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_openapi_layout_user_agreement_dialog";
    }

    @Override
    public void initViewById() {
        TextView introduction = (TextView) bindingView("jy_sdk_openapi_id_user_agreement_introductionTv");
        // Without the introduction view nothing is linked, but the buttons are still wired in
        // initListener.
        if (introduction == null) {
            return;
        }
        String userAgreement = ResourcesUtils.getStringFromResources(getContext(), "jy_sdk_openapi_string_user_agreement");
        String privacyPolicy = ResourcesUtils.getStringFromResources(getContext(), "jy_sdk_openapi_string_privacy_policy");
        // The introduction format has two placeholders, filled with the agreement title and then
        // the privacy title.
        String text = String.format(ResourcesUtils.getStringFromResources(getContext(), "jy_sdk_openapi_string_user_agreement_introduction"), userAgreement, privacyPolicy);
        SpannableString spannable = new SpannableString(text);
        // Without appInfo the URL is null, which link skips, so the title stays plain text.
        link(spannable, text, userAgreement, appInfo == null ? null : appInfo.getUserAgreementUrl());
        link(spannable, text, privacyPolicy, appInfo == null ? null : appInfo.getPrivacyAgreementUrl());
        introduction.setText(spannable);
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
        introduction.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour flash on a tapped link.
        introduction.setHighlightColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_transparent"));
    }

    private void link(SpannableString spannable, String text, final String title, final String url) {
        // Only the first match is linked; in the text "Read A and B" with title "A", start is 5
        // and the span covers 5 to 6.
        int start = text.indexOf(title);
        // A title that is not found, giving -1, or an empty URL leaves the text plain.
        if (start < 0 || TextUtils.isEmpty(url)) {
            return;
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge out of the link.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showWebViewDialog(title, url);
            }
        }, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void initListener() {
        bindingViewListener("jy_sdk_openapi_id_user_agreement_agreeBtn", v -> answer(true));
        bindingViewListener("jy_sdk_openapi_id_user_agreement_disagreeBtn", v -> answer(false));
    }

    private void answer(boolean choose) {
        // Closes first and then calls back, so the listener runs with the dialog already
        // dismissed; with no listener the dialog only closes.
        dismiss();
        if (onAgreeListener != null) {
            onAgreeListener.onAgree(choose);
        }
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
