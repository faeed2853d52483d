/*
 * A dialog defined only by the layout name it returns to BaseDialog; all five hooks are empty, so
 * no views, listeners or presenter are set up here.
 */
package com.synono.sdk.core.channel.library.union;

import android.app.Activity;

import com.synono.sdk.core.openapi.base.open.view.dialog.base.BaseDialog;

/**
 * 类 名：LoadingDialog2
 */
public class LoadingDialog2 extends BaseDialog {

    public LoadingDialog2(Activity activity) {
        super(activity);
    }

    @Override
    public String obtainLayoutByName() {
        return "jy_sdk_channel_library_layout_loading_dialog";
    }

    @Override
    public void onViewWillAppear() {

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
    public void onViewDestroyed() {

    }

}
