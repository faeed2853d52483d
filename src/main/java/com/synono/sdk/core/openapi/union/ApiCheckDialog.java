/*
 * Shows a full-screen dialog that lists the APIs held by ApiRegistry, split into entries marked
 * active and entries not marked active, and lets the user narrow both lists by typing a name
 * prefix. The whole view tree is built in code by buildLayout, which onCreate calls. buildLayout
 * renders the lists once with no filter and then, through a text watcher, calls updateApiList
 * again on every edit. Showing and teardown are reported to an optional DialogListener kept in a
 * public field, which setListener and clearListener replace.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.utils.ConvertUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;
import com.synono.sdk.core.openapi.base.open.view.edittext.InputEditView;

import java.util.Map;

/**
 * 开放API检测弹框
 */
public class ApiCheckDialog extends BaseDialog {

    /** 弹框状态监听 */
    public DialogListener listener;

    public ApiCheckDialog(Activity activity) {
        // Uses the platform's translucent, title-less full-screen theme, so the semi-transparent
        // black root set in buildLayout covers the whole screen behind the white panel.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public String obtainLayoutByName() {
        // No layout name is supplied; the content view is assembled in code by buildLayout, called
        // from onCreate.
        return null;
    }

    @Override
    public void initViewById() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is built only after the superclass setup has run, and every view reference
        // lives inside buildLayout, so nothing outside it can reach the lists.
        buildLayout(getContext());
    }

    @Override
    public void onViewDestroyed() {
        // The listener is optional; with none set, or after clearListener, teardown notifies
        // nobody.
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void onViewWillAppear() {
        // Back press and taps outside the panel both cancel the dialog, in addition to the confirm
        // button; the listener is told only after these flags are set.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * UI布局
     * @param mContext 活动场景
     */
    public final void buildLayout(Context mContext) {
        // The root fills the window with semi-transparent black, and the white vertical panel
        // added into it holds every other view.
        RelativeLayout rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundColor(Color.parseColor("#90000000"));
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The panel matches its parent in both directions, so the centering rule only has a
        // visible effect if these sizes are changed.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        TextView tvTitle = new TextView(mContext);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        titleParams.setMargins(ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.RED);
        tvTitle.setTextSize(18);
        tvTitle.setText("API检测列表");
        TextView tvTip = new TextView(mContext);
        LinearLayout.LayoutParams tvTipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTipParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tvTipParams.setMargins(ConvertUtils.toDip(mContext, 10f), 0, ConvertUtils.toDip(mContext, 10f), 0);
        tvTip.setTextColor(Color.parseColor("#da8000"));
        tvTip.setTextSize(14);
        tvTip.setText("提示：检测前，请确保已触发所接入的API接口！");
        TextView tvTip2 = new TextView(mContext);
        LinearLayout.LayoutParams tvTip2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTip2Params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        tvTip2Params.setMargins(ConvertUtils.toDip(mContext, 10f), 0, ConvertUtils.toDip(mContext, 10f), 0);
        tvTip2.setTextColor(Color.parseColor("#169bd5"));
        tvTip2.setTextSize(14);
        tvTip2.setLineSpacing(2f, 1.4f);
        tvTip2.setText("快速检索API【不区分大小写，如：sendLoadingStartLog】");
        // Search field: the allowed characters are set to the 52 ASCII letters listed, and the
        // visible-password input type shows the text plainly while keyboards generally offer no
        // suggestions or autocorrection for it.
        InputEditView editText = new InputEditView(mContext);
        editText.setEditTextDigits("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        editText.setEditTextHint("请输入API接口名");
        editText.setEditTextTextSize(14);
        editText.setEditTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        editText.setEditTextTextColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_222222"));
        editText.setBackgroundResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_drawable_shape_4_round_1_stroke_f6f6f6"));
        editText.setPadding(ConvertUtils.toDip(getContext(), 10f), 0, ConvertUtils.toDip(getContext(), 10f), 0);
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextParams.setMargins(ConvertUtils.toDip(mContext, 10), ConvertUtils.toDip(mContext, 10), ConvertUtils.toDip(mContext, 10), ConvertUtils.toDip(mContext, 10));
        // Fixed height of 46 passed through ConvertUtils.toDip; the confirm button uses the same
        // height.
        editTextParams.height = ConvertUtils.toDip(mContext, 46);
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParams.setMargins(ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f));
        scrollViewParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Zero height with weight 1 gives the scroll area all vertical space left after the title,
        // tips, field and button, so the button stays on screen however long the lists grow.
        scrollViewParams.height = 0;
        scrollViewParams.weight = 1;
        // ScrollView accepts only one direct child, so the six text rows are stacked in this
        // vertical layout and it alone is added to the scroll view.
        LinearLayout scrollLayout = new LinearLayout(mContext);
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams scrollLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView tvCheckStart = new TextView(mContext);
        FrameLayout.LayoutParams tvCheckStartParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCheckStartParams.setMargins(ConvertUtils.toDip(mContext, 10f), 0, ConvertUtils.toDip(mContext, 10f), ConvertUtils.toDip(mContext, 10f));
        tvCheckStart.setLines(1);
        tvCheckStart.setTextSize(16);
        tvCheckStart.setGravity(Gravity.CENTER);
        tvCheckStart.setTypeface(Typeface.DEFAULT_BOLD);
        tvCheckStart.setTextColor(Color.parseColor("#0a5a95"));
        tvCheckStart.setLineSpacing(2f, 1.4f);
        tvCheckStart.setText("***Check Start***");
        TextView tvActiveApi = new TextView(mContext);
        FrameLayout.LayoutParams tvActiveApiParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvActiveApi.setLines(1);
        tvActiveApi.setTextSize(14);
        tvActiveApi.setGravity(Gravity.CENTER);
        tvActiveApi.setTypeface(Typeface.DEFAULT_BOLD);
        tvActiveApi.setTextColor(Color.parseColor("#16a636"));
        tvActiveApi.setLineSpacing(2f, 1.4f);
        tvActiveApi.setText("------已检测到接入的API列表------");
        // Receives the numbered active list from updateApiList; it stays empty when the registry
        // has no APIs.
        TextView tvActiveApiText = new TextView(mContext);
        FrameLayout.LayoutParams tvActiveApiTextParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvActiveApiText.setTextSize(14);
        tvActiveApiText.setTextColor(Color.parseColor("#222222"));
        tvActiveApiText.setLineSpacing(2f, 1.4f);
        TextView tvUnActiveApi = new TextView(mContext);
        FrameLayout.LayoutParams tvUnActiveApiParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvUnActiveApi.setLines(1);
        tvUnActiveApi.setTextSize(14);
        tvUnActiveApi.setGravity(Gravity.CENTER);
        tvUnActiveApi.setTypeface(Typeface.DEFAULT_BOLD);
        tvUnActiveApi.setTextColor(Color.parseColor("#b05032"));
        tvUnActiveApi.setLineSpacing(2f, 1.4f);
        tvUnActiveApi.setText("------未检测到接入的API列表------");
        // Receives the numbered inactive list from updateApiList, with the same empty case as the
        // active list.
        TextView tvUnActiveApiText = new TextView(mContext);
        FrameLayout.LayoutParams tvUnActiveApiTextParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvUnActiveApiText.setTextSize(14);
        tvUnActiveApiText.setTextColor(Color.parseColor("#222222"));
        tvUnActiveApiText.setLineSpacing(2f, 1.4f);
        TextView tvCheckEnd = new TextView(mContext);
        FrameLayout.LayoutParams tvCheckEndParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvCheckEnd.setLines(1);
        tvCheckEnd.setTextSize(16);
        tvCheckEnd.setGravity(Gravity.CENTER);
        tvCheckEnd.setTypeface(Typeface.DEFAULT_BOLD);
        tvCheckEnd.setTextColor(Color.parseColor("#0a5a95"));
        tvCheckEnd.setLineSpacing(2f, 1.4f);
        tvCheckEnd.setText("***Check End***");
        Button btnConfirm = new Button(mContext);
        btnConfirm.setBackgroundResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_drawable_selector_4_round_ffa500_to_ff8c00"));
        btnConfirm.setTextColor(Color.WHITE);
        btnConfirm.setTextSize(14);
        btnConfirm.setText("确定");
        LinearLayout.LayoutParams btnConfirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnConfirmParams.setMargins(ConvertUtils.toDip(mContext, 10), 0, ConvertUtils.toDip(mContext, 10), ConvertUtils.toDip(mContext, 10));
        btnConfirmParams.height = ConvertUtils.toDip(mContext, 46);
        btnConfirmParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Insertion order fixes the top-to-bottom order: start marker, active header and list,
        // inactive header and list, end marker.
        scrollLayout.addView(tvCheckStart, tvCheckStartParams);
        scrollLayout.addView(tvActiveApi, tvActiveApiParams);
        scrollLayout.addView(tvActiveApiText, tvActiveApiTextParams);
        scrollLayout.addView(tvUnActiveApi, tvUnActiveApiParams);
        scrollLayout.addView(tvUnActiveApiText, tvUnActiveApiTextParams);
        scrollLayout.addView(tvCheckEnd, tvCheckEndParams);
        scrollView.addView(scrollLayout, scrollLayoutParams);
        // Panel order is title, two tips, search field, scroll area, then the confirm button at
        // the bottom.
        layout.addView(tvTitle, titleParams);
        layout.addView(tvTip, tvTipParams);
        layout.addView(tvTip2, tvTip2Params);
        layout.addView(editText, editTextParams);
        layout.addView(scrollView, scrollViewParams);
        layout.addView(btnConfirm, btnConfirmParams);
        rootLayout.addView(layout, layoutParam);
        // 设置布局
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置点击事件
        btnConfirm.setOnClickListener(view -> {
            // The button is disabled before dismiss so that repeated taps cannot call dismiss
            // again while the dialog is closing.
            view.setClickable(false);
            dismiss();
        });
        // 获取 API
        Map<String, Map<String, Object>> apis = ApiRegistry.getInstance().getApis();
        // With a null or empty registry both lists stay empty and no text watcher is attached, so
        // typing in the field changes nothing.
        if (apis != null && !apis.isEmpty()) {
            // The first render uses a null filter, which lists every entry that has an
            // api_interface.
            updateApiList(apis, null, tvActiveApiText, tvUnActiveApiText);
            // 设置监听
            editText.setTextWatcherListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 必须重写的方法，此处不用
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The trimmed text is the prefix filter, and an empty result lists everything
                    // again; the same apis map fetched above is re-rendered on every change.
                    String query = s.toString().trim();
                    updateApiList(apis, query, tvActiveApiText, tvUnActiveApiText);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 必须重写的方法，此处不用
                }
            });
        }
    }

    /**
     * Rebuilds both lists from scratch on each call. Entries lacking api_interface are skipped.
     * The rest are kept when the filter is null or empty, or when api_interface starts with the
     * filter ignoring case. Kept entries go to the active or inactive list by is_active, and each
     * list is numbered from 1 in the map's iteration order. For example, the filter "SEND" keeps
     * an entry whose api_interface is "sendLoadingStartLog", because both are lower-cased before
     * the comparison.
     */
    public final void updateApiList(Map<String, Map<String, Object>> apis, String filter, TextView activeText, TextView inactiveText) {
        StringBuffer activeBuffer = new StringBuffer(), inactiveBuffer = new StringBuffer();
        int activeIndex = 1, inactiveIndex = 1;
        for (Map<String, Object> info : apis.values()) {
            Object apiInterface = info.get("api_interface");
            if (apiInterface == null) {
                continue;
            }
            if (TextUtils.isEmpty(filter) || String.valueOf(apiInterface).toLowerCase().startsWith(filter.toLowerCase())) {
                // The value is cast and unboxed, so every entry that passes the filter must hold a
                // Boolean under is_active; a missing value throws NullPointerException here.
                if ((boolean) info.get("is_active")) {
                    // The filter matches api_interface, but the text shows api_name and
                    // api_method; each entry adds a name line, a method line and a blank line, so
                    // two active entries read "1、…" and then "2、…".
                    activeBuffer.append(activeIndex + "、【已接入】API名称：【" + info.get("api_name") + "】\n");
                    activeBuffer.append("API接口：" + info.get("api_method") + "\n\n");
                    activeIndex++;
                } else {
                    inactiveBuffer.append(inactiveIndex + "、【未接入】API名称：【" + info.get("api_name") + "】\n");
                    inactiveBuffer.append("API接口：" + info.get("api_method") + "\n\n");
                    inactiveIndex++;
                }
            }
        }
        // A trailing newline is added even to an empty list, so an empty section still takes one
        // blank line under its header.
        activeBuffer.append("\n");
        inactiveBuffer.append("\n");
        activeText.setText(activeBuffer.toString());
        inactiveText.setText(inactiveBuffer.toString());
    }

    /**
     * 添加弹框状态监听
     * @param listener 弹框状态监听
     */
    public void setListener(DialogListener listener) {
        // Replaces any earlier listener, since only one is held at a time.
        this.listener = listener;
    }

    /**
     * 清除弹框状态监听
     */
    public void clearListener() {
        this.listener = null;
    }

    /**
     * Callbacks fired from onViewWillAppear and onViewDestroyed; neither fires while the listener
     * field is null.
     */
    public interface DialogListener {
        /** 弹框展示 */
        void onShow();

        /** 弹框销毁 */
        void onDestroy();
    }
}
