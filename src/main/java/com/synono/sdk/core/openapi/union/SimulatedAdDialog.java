/*
 * Builds a centred dialog entirely in code. It has a help icon, a close icon, a title taken from
 * style.des, subclass content from buildContent, and a full-width error button. The help icon
 * opens an explanatory AlertDialog, which is kept in the dialog field and released when it is
 * dismissed or when this dialog's view is destroyed. The error button reports onError to the
 * listener, if one is set, and then closes the dialog. Callers should call setStyle before the
 * dialog is created, because onCreate reads style.des twice.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.data.ADStyle;
import com.synono.sdk.core.openapi.base.open.listener.base.ADBaseListener;
import com.synono.sdk.core.openapi.base.open.utils.ConvertUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

/**
 * 模拟广告
 */
public abstract class SimulatedAdDialog extends BaseDialog {

    /**
     * Optional callback; the error button checks it for null before calling it.
     */
    public ADBaseListener listener;
    /**
     * Must be set before onCreate runs.
     */
    public ADStyle style;
    /**
     * The help alert currently shown, or null when none is open.
     */
    public AlertDialog dialog;

    public SimulatedAdDialog(Activity activity) {
        super(activity);
    }

    /**
     * Left empty because every view and click handler is created in onCreate.
     */
    @Override
    public void initViewById() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    public SimulatedAdDialog setStyle(ADStyle style) {
        this.style = style;
        return this;
    }

    /**
     * Returns no layout name because the view tree is built programmatically.
     */
    @Override
    public String obtainLayoutByName() {
        return null;
    }

    @Override
    public void onViewWillAppear() {
        setCancelable(true); // 按返回键能否退出
        setCanceledOnTouchOutside(true); // 点击外部退出
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen FrameLayout lets the panel below be centred inside it.
        ViewGroup rootLayout = new FrameLayout(getContext());
        //弹窗主体布局
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(ConvertUtils.toDip(getContext(), 20),
                ConvertUtils.toDip(getContext(), 20),
                ConvertUtils.toDip(getContext(), 20),
                ConvertUtils.toDip(getContext(), 20));
        // Looks up the rounded white background by resource name at runtime.
        layout.setBackgroundResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_drawable_shape_4_round_white"));

        //帮助和关闭按钮容器
        LinearLayout layoutHelpAndClose = new LinearLayout(getContext());
        layoutHelpAndClose.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(layoutHelpAndClose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView imageHelp = new ImageView(getContext());
        imageHelp.setScaleType(ImageView.ScaleType.FIT_XY);
        imageHelp.setImageResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_icon_question"));
        // Dismisses any open help alert before creating a new one, so repeated taps never stack
        // alerts.
        imageHelp.setOnClickListener(v -> {
            try {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    this.dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.dialog = AlertDialog.Builder.create()
                    .setContentGravity(Gravity.LEFT)
                    .setCancelBtnVisible(View.GONE)
                    .setContent("基础SDK仅提供接入广告接口，暂不能体验完整广告功能，需进行二次封装后方可使用完整广告功能，请确保已按照对接文档正确接入相关广告接口，此处【模拟广告行为】将触发相应的广告回调事件（注：回调事件与完整广告功能一致），提供游戏做出相应处理操作。")
                    .setConfirmBtnText("好的，已知晓")
                    .build(mActivity);
            // Clearing the field on dismiss keeps onViewDestroyed from acting on a dialog that has
            // already closed.
            this.dialog.setOnDismissListener(dialog -> this.dialog = null);
            this.dialog.show();
        });

        ImageView imageClose = new ImageView(getContext());
        imageClose.setScaleType(ImageView.ScaleType.FIT_XY);
        imageClose.setImageResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_icon_close"));
        // Closes the dialog without notifying the listener; only the error button reports a
        // result.
        imageClose.setOnClickListener(v -> dismiss());

        View fillView = new View(getContext());
        // A zero-width view with weight 1 takes all the spare width, pushing the close icon to the
        // right edge and leaving help on the left.
        LinearLayout.LayoutParams fillViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        fillViewParams.weight = 1;

        layoutHelpAndClose.addView(imageHelp, new ViewGroup.LayoutParams(ConvertUtils.toDip(getContext(), 18), ConvertUtils.toDip(getContext(), 18)));
        layoutHelpAndClose.addView(fillView, fillViewParams);
        layoutHelpAndClose.addView(imageClose, new ViewGroup.LayoutParams(ConvertUtils.toDip(getContext(), 18), ConvertUtils.toDip(getContext(), 18)));

        //描述/标题文本控件
        TextView tvDes = new TextView(getContext());
        // The title shows style.des inside the simulation label.
        tvDes.setText(String.format("模拟【%s】行为", style.des));
        tvDes.setGravity(Gravity.CENTER);
        tvDes.setTypeface(Typeface.DEFAULT_BOLD);
        tvDes.setTextColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_222222"));
        tvDes.setTextSize(16);
        layout.addView(tvDes, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //内容布局
        buildContent(layout);

        //底部按钮的布局参数
        LinearLayout.LayoutParams layoutBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.toDip(getContext(), 46));
        layoutBtnParams.topMargin = ConvertUtils.toDip(getContext(), 16);
        Button btnAction = new Button(getContext());
        btnAction.setGravity(Gravity.CENTER);
        // The button label also reuses style.des.
        btnAction.setText(String.format("%s-出错", style.des));
        btnAction.setTextSize(14);
        btnAction.setTextColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_white"));
        btnAction.setBackgroundResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_drawable_selector_4_round_ffa500_to_ff8c00"));
        btnAction.setOnClickListener(v -> {
            if (listener != null) {
                // Reports error code -1 with a message built from style.des. The dialog is
                // dismissed afterwards whether or not a listener exists.
                listener.onError(-1, String.format("【模拟】%s出错", style.des));
            }
            dismiss();
        });

        //添加独占一行底部按钮
        layout.addView(btnAction, layoutBtnParams);

        //添加到最外层容器
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ConvertUtils.toDip(getContext(), 360), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The panel is 360 units wide as converted by ConvertUtils.toDip, with its height wrapping
        // its content.
        rootParams.gravity = Gravity.CENTER;
        rootLayout.addView(layout, rootParams);

        //添加布局到弹窗
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called during onCreate after the title is added and before the error button. Views a
     * subclass adds to the layout therefore appear between those two.
     */
    public abstract void buildContent(LinearLayout layoutContent);

    @Override
    public void onViewDestroyed() {
        // Closes a help alert that is still open so it does not outlive this dialog.
        try {
            if (this.dialog != null) {
                this.dialog.dismiss();
                this.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SimulatedAdDialog setListener(ADBaseListener listener) {
        this.listener = listener;
        return this;
    }
}
