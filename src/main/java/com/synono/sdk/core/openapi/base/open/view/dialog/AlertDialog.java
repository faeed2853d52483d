/*
 * A message dialog whose title, content, button texts, visibility, listeners, gravity, line
 * spacing and cancelability all come from a Builder held by reference. Views are found by resource
 * name strings. initViewById makes links in the content clickable, and initListener routes the
 * close, cancel and confirm buttons to onClick. onViewWillAppear copies the builder's values onto
 * the views. A click runs the matching builder listener, if any, and then always dismisses.
 */
package com.synono.sdk.core.openapi.base.open.view.dialog;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

public class AlertDialog extends BaseDialog implements View.OnClickListener {
    private Builder builder;

    private AlertDialog(Activity activity, Builder builder) {
        super(activity);
        this.builder = builder;
    }

    private AlertDialog(Activity activity, Builder builder, int resId) {
        super(activity, resId);
        this.builder = builder;
    }

    @Override
    public void initListener() {
        // The close button has no branch in onClick, so a tap on it only dismisses.
        bindingViewListener("jy_sdk_openapi_id_alert_closeIBtn", this);
        bindingViewListener("jy_sdk_openapi_id_alert_cancelBtn", this);
        bindingViewListener("jy_sdk_openapi_id_alert_confirmBtn", this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViewById() {
        TextView contentTv = (TextView) bindingView("jy_sdk_openapi_id_alert_contentTv");
        if (null != contentTv) {
            // LinkMovementMethod makes clickable spans in the content respond to taps. The
            // transparent highlight keeps a tapped link from being tinted.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            contentTv.setHighlightColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_transparent"));
        }
    }

    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_openapi_layout_alert_dialog";
    }

    @Override
    public void onViewDestroyed() {

    }

    @Override
    public void onClick(View v) {
        // The view IDs are resolved by name on each click and compared with the clicked view.
        if (v.getId() == ResourcesUtils.getViewID(getContext(), "jy_sdk_openapi_id_alert_cancelBtn")) {
            if (null != builder && null != builder.cancelBtnClickListener) {
                builder.cancelBtnClickListener.onClick(v);
            }
        } else if (v.getId() == ResourcesUtils.getViewID(getContext(), "jy_sdk_openapi_id_alert_confirmBtn")) {
            if (null != builder && null != builder.confirmBtnClickListener) {
                builder.confirmBtnClickListener.onClick(v);
            }
        }
        // Runs after any listener for every bound button, so a listener cannot keep the dialog
        // open.
        dismiss();
    }

    @Override
    public void onViewWillAppear() {
        if (null != builder) {
            // An empty title hides the title view instead of leaving a blank line. Empty content
            // below is handled the same way.
            if (!isEmpty(builder.title)) {
                setText("jy_sdk_openapi_id_alert_titleTv", builder.title);
            } else {
                activeViewVisible("jy_sdk_openapi_id_alert_titleTv", View.GONE);
            }
            if (!isEmpty(builder.content)) {
                setText("jy_sdk_openapi_id_alert_contentTv", builder.content);
            } else {
                activeViewVisible("jy_sdk_openapi_id_alert_contentTv", View.GONE);
            }
            setTextGravity("jy_sdk_openapi_id_alert_titleTv", builder.titleGravity);
            setTextGravity("jy_sdk_openapi_id_alert_contentTv", builder.contentGravity);
            setTextLineSpacing("jy_sdk_openapi_id_alert_contentTv", builder.contentLineSpacing_Add, builder.contentLineSpacing_Mult);
            // Without builder text, each button keeps the text its layout gives it.
            if (!isEmpty(builder.cancelBtnText)) {
                setText("jy_sdk_openapi_id_alert_cancelBtn", builder.cancelBtnText);
            }
            if (!isEmpty(builder.confirmBtnText)) {
                setText("jy_sdk_openapi_id_alert_confirmBtn", builder.confirmBtnText);
            }
            activeViewVisible("jy_sdk_openapi_id_alert_cancelBtn", builder.cancelBtnVisible);
            activeViewVisible("jy_sdk_openapi_id_alert_confirmBtn", builder.confirmBtnVisible);
            // One flag drives the close button, the back key and outside touches. With the default
            // of false, only the buttons can close the dialog.
            activeViewVisible("jy_sdk_openapi_id_alert_closeIBtn", builder.cancelable ? View.VISIBLE : View.GONE);
            setCancelable(builder.cancelable);
            setCanceledOnTouchOutside(builder.cancelable);
        }
    }

    /**
     * A fluent builder; every setter returns this. The dialog keeps this object and reads its
     * package-private fields in onViewWillAppear, so changes made after build but before that call
     * still apply. Defaults are centered text, an add of 0 and mult of 1 for line spacing, both
     * buttons visible, and not cancelable.
     */
    public static class Builder {
        View.OnClickListener cancelBtnClickListener;
        CharSequence cancelBtnText;
        /**
         * Holds a View visibility constant, passed straight to activeViewVisible.
         * confirmBtnVisible works the same way.
         */
        int cancelBtnVisible = View.VISIBLE;
        View.OnClickListener confirmBtnClickListener;
        CharSequence confirmBtnText;
        int confirmBtnVisible = View.VISIBLE;
        CharSequence content;
        int contentGravity = Gravity.CENTER;
        float contentLineSpacing_Add = 0.0f;
        float contentLineSpacing_Mult = 1.0f;
        boolean cancelable = false;
        CharSequence title;
        int titleGravity = Gravity.CENTER;

        /**
         * Private, so instances come only from create().
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public AlertDialog build(Activity activity) {
            return new AlertDialog(activity, this);
        }

        /**
         * Passes resId to BaseDialog's two-argument constructor instead of the one-argument form.
         */
        public AlertDialog build(Activity activity, int resId) {
            return new AlertDialog(activity, this, resId);
        }

        public Builder setCancelBtnClickListener(View.OnClickListener cancelBtnClickListener) {
            this.cancelBtnClickListener = cancelBtnClickListener;
            return this;
        }

        public Builder setCancelBtnText(CharSequence cancelBtnText) {
            this.cancelBtnText = cancelBtnText;
            return this;
        }

        public Builder setCancelBtnVisible(int cancelBtnVisible) {
            this.cancelBtnVisible = cancelBtnVisible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmBtnClickListener(View.OnClickListener confirmBtnClickListener) {
            this.confirmBtnClickListener = confirmBtnClickListener;
            return this;
        }

        public Builder setConfirmBtnText(CharSequence confirmBtnText) {
            this.confirmBtnText = confirmBtnText;
            return this;
        }

        public Builder setConfirmBtnVisible(int confirmBtnVisible) {
            this.confirmBtnVisible = confirmBtnVisible;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        /**
         * Both values are stored and applied to the content view through setTextLineSpacing when
         * the dialog appears.
         */
        public Builder setContentLineSpacing(float add, float mult) {
            contentLineSpacing_Add = add;
            contentLineSpacing_Mult = mult;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleGravity(int gravity) {
            titleGravity = gravity;
            return this;
        }
    }
}
