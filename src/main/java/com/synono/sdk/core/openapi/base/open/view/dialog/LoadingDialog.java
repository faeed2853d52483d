/*
 * A dialog that shows only a centered spinning indicator on a transparent dialog style, built in
 * code rather than from a layout. onCreate wraps a fixed-size AVLoadingIndicatorView in a
 * FrameLayout and sets it as the content. onViewWillAppear starts the indicator, and
 * onViewDestroyed hides it and drops the reference.
 */
package com.synono.sdk.core.openapi.base.open.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synono.sdk.core.openapi.base.open.avi.AVLoadingIndicatorView;
import com.synono.sdk.core.openapi.base.open.avi.indicators.BallSpinFadeLoaderIndicator;
import com.synono.sdk.core.openapi.base.open.utils.ConvertUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private AVLoadingIndicatorView indicatorView;

    public LoadingDialog(Activity activity) {
        super(activity, ResourcesUtils.getStyleId(activity, "jy_sdk_openapi_style_transparent_dialog"));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initViewById() {

    }

    @Override
    public String obtainLayoutByName() {
        // There is no layout name; the content view is built in onCreate instead.
        return null;
    }

    @Override
    public void onViewDestroyed() {
        if (null != indicatorView) {
            indicatorView.hide();
            // With the field cleared, a later onViewWillAppear skips show until onCreate builds a
            // new indicator.
            indicatorView = null;
        }
    }

    @Override
    public void onViewWillAppear() {
        // Does nothing if the indicator has not been built yet or was already released.
        if (null != indicatorView) {
            indicatorView.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(getContext());
        indicatorView = new AVLoadingIndicatorView(getContext());
        // Min and max are set to the same converted 48 for each dimension, so the indicator keeps
        // one fixed square size.
        indicatorView.setMinWidth(ConvertUtils.toDip(getContext(), 48.0f));
        indicatorView.setMaxWidth(ConvertUtils.toDip(getContext(), 48.0f));
        indicatorView.setMinHeight(ConvertUtils.toDip(getContext(), 48.0f));
        indicatorView.setMaxHeight(ConvertUtils.toDip(getContext(), 48.0f));
        indicatorView.setIndicator(new BallSpinFadeLoaderIndicator());
        indicatorView.setIndicatorColor(ResourcesUtils.getColorFromResources(getContext(), "jy_sdk_openapi_color_ffa500"));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT with CENTER gravity keeps the indicator at its fixed size in the middle of
        // the frame.
        lp.gravity = Gravity.CENTER;
        frameLayout.addView(indicatorView, lp);
        setContentView(frameLayout);
    }
}
