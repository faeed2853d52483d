/*
 * Fixes the setup order of the SDK's screens in onCreate and adds an orientation check; subclasses
 * only supply the layout and the three setup steps.
 */
package com.synono.sdk.core.openapi.base.open.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base of the SDK's screens: sets the content view, then binds views, fills them and sets
 * listeners, in that order.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: views can only be found once the layout is set, and the data and
        // listener steps need the bound views.
        setContentView(contentViewLayoutId());
        initViews();
        initViewData();
        initListeners();
    }

    public abstract int contentViewLayoutId();

    public abstract void initViews();

    public abstract void initViewData();

    public abstract void initListeners();

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
