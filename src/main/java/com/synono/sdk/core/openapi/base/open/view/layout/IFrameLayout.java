/*
 * Abstract base for SDK screens that are FrameLayouts driven by a presenter of the MVP contract.
 * The constructor hands the superclass a ContextWrapper whose Resources get AutoSizeHelper
 * scaling, and the activity's base context is kept for resource-id lookups. On each attach it
 * inflates the layout the subclass names, runs the subclass and top-bar init hooks in a fixed
 * order, attaches the presenter and calls onViewWillAppear. Detach reverses this and notifies an
 * optional destroy listener. The many helpers find a child by resource name through bindingView,
 * apply one change, print and swallow exceptions, and return the view found or null.
 */
package com.synono.sdk.core.openapi.base.open.view.layout;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.mvp.contract.IBaseContract;
import com.synono.sdk.core.openapi.base.open.utils.RegexUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;
import com.synono.sdk.core.openapi.union.AutoSizeHelper;


public abstract class IFrameLayout<T extends IBaseContract.IPresenter> extends FrameLayout implements IBaseContract.IView {
    /**
     * Expected to be set by the subclass in initPresenter. attachView runs right after that hook,
     * and a null presenter makes attach and detach do nothing.
     */
    protected T mPresenter;
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Read once at construction, so isLandscape does not follow a later rotation of this instance.
     */
    protected int mOrientation;
    private View mLayoutView;

    public IFrameLayout(Activity activity) {
        // Because the wrapper goes to super, getContext() returns the auto-size wrapper and not
        // the activity.
        super(adjustAutoSize(activity));
        mActivity = activity;
        // This is the activity's base context, not the auto-size wrapper handed to super.
        // Id lookups below use it; the layout is inflated in the wrapper (getContext()).
        mContext = activity.getBaseContext();
        mOrientation = activity.getResources().getConfiguration().orientation;
    }
    private static Context adjustAutoSize(Context base){
        // The wrapper gets its own Resources built from the activity's assets, display metrics and
        // configuration, so auto-size changes go to that object and not to the activity's
        // Resources.
        return new ContextWrapper(base){
            private Resources mResources;
            private Resources.Theme mTheme;
            {
                // The initializer runs after ContextWrapper's constructor has stored base, so
                // super.getResources() returns the activity's Resources here.
                Resources resources = super.getResources();
                mResources = new Resources(resources.getAssets(),resources.getDisplayMetrics(),resources.getConfiguration());
            }

            @Override
            public Resources getResources() {
                AutoSizeHelper.applyAutoSize(mResources);
                return mResources;
            }

            @Override
            public Resources.Theme getTheme() {
                // The activity's theme copied onto these Resources, so sizes in inflated layouts
                // come out at the auto-size density.
                if (mTheme == null) {
                    // getResources() applies auto-size before the theme is created. The theme is
                    // built only once and then reused.
                    mTheme = getResources().newTheme();
                    mTheme.setTo(super.getTheme());
                }
                return mTheme;
            }
        };
    }

    /////////////////////////////////////// Life Cycle ///////////////////////////////////////
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asked for again on every attach. A name that ResourcesUtils cannot resolve fails inside
        // inflate, and nothing here catches it.
        String viewLayoutName = obtainViewLayoutByName();
        // An empty name inflates nothing, and the subclass supplies its own children. The layout
        // is inflated on the first attach only; a view attached again keeps it.
        if (!isEmpty(viewLayoutName) && mLayoutView == null) {
            // The inflater is cloned into getContext() so that inflation uses the wrapper's scaled
            // Resources and theme. Inflating with a null parent drops the root's layout params,
            // which is why addView supplies MATCH_PARENT for both dimensions.
            mLayoutView = LayoutInflater.from(mContext).cloneInContext(getContext()).inflate(ResourcesUtils.getLayoutId(mContext, viewLayoutName), null);
            addView(mLayoutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // These hooks run on every attach, including a re-attach. initTopBarView and
        // initTopBarListener come after initViewById and initListener and hide the back button,
        // close button and title and clear their listeners. A subclass that wants them shown must
        // therefore set them in onViewWillAppear.
        initViewById();
        initListener();
        initPresenter();
        initTopBarView();
        initTopBarListener();
        // 绑定view
        attachView();
        onViewWillAppear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is detached before the loading dialog is hidden and before
        // onViewDestroyed. The destroy listener is told last.
        detachView();
        hideLoading();
        onViewDestroyed();
        if (viewDestroyListener != null) {
            viewDestroyListener.onDestroy(this);
        }
    }

    /////////////////////////////////////// TopBar ///////////////////////////////////////
    private void initTopBarView() {
        showTopBarBackBtn(false);
        showTopBarCloseBtn(false);
        showTopBarTitle(false, "");
    }

    private void initTopBarListener() {
        setTopBarBackListener(null);
        setTopBarCloseListener(null);
    }

    public boolean showTopBarBackBtn(boolean show) {
        // Returns true only when a view with this resource name exists under this layout. Without
        // one, the call changes nothing.
        return activeViewVisible("jy_sdk_openapi_id_top_bar_backIBtn", show ? VISIBLE : GONE) != null;
    }

    public boolean showTopBarCloseBtn(boolean show) {
        return activeViewVisible("jy_sdk_openapi_id_top_bar_closeIBtn", show ? VISIBLE : GONE) != null;
    }

    public boolean showTopBarTitle(boolean show, CharSequence text) {
        // The && short-circuits, so if setText finds no view, visibility is not attempted and
        // false is returned.
        return setText("jy_sdk_openapi_id_top_bar_titleTv", text) != null && activeViewVisible("jy_sdk_openapi_id_top_bar_titleTv", show ? VISIBLE : GONE) != null;
    }

    public void setTopBarBackListener(OnClickListener listener) {
       bindingViewListener("jy_sdk_openapi_id_top_bar_backIBtn", listener);
    }

    public void setTopBarCloseListener(OnClickListener listener) {
        bindingViewListener("jy_sdk_openapi_id_top_bar_closeIBtn", listener);
    }

    /////////////////////////////////////// View ///////////////////////////////////////

    public View setBackgroundResource(String viewName, int resid) {
        // Every setter below follows the same pattern: look up by name, apply only when found,
        // print and swallow exceptions, return the view. Typed variants apply only to a TextView
        // or ImageView, but they still return a found view of another type. A non-null result
        // therefore means the view exists, not that the change was applied.
        View view = null;
        try {
            view = bindingView(viewName);
            if (view != null) {
                view.setBackgroundResource(resid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setBackgroundColor(String viewName, int color) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view != null) {
                view.setBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setImageResource(String viewName, int resId) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    //初始化View
    public abstract void initViewById();

    //获取布局资源
    public abstract String obtainViewLayoutByName();

    //初始化监听
    public abstract void initListener();

    public View setTextLineSpacing(String viewName, float add, float mult) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view instanceof TextView) {
                ((TextView) view).setLineSpacing(add, mult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setTextGravity(String viewName, int gravity) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view instanceof TextView) {
                ((TextView) view).setGravity(gravity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setTextColor(String viewName, int color) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Returns "" both when no view has the name and when the view is not a TextView.
     */
    public String getText(String viewName) {
        try {
            View view = bindingView(viewName);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public View setText(String viewName, CharSequence text) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View activeViewVisible(String viewName, int visibility) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view != null)
                view.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setViewEnabled(String viewName, boolean enabled) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view != null)
                view.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View requestFocus(String viewName) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view != null) {
                // The view is made focusable in both modes first, because requestFocus does
                // nothing on a view that cannot take focus.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View clearFocus(String viewName) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view != null)
                view.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View bindingTextFocusChangeListener(String viewName, OnFocusChangeListener focusChangeListener) {
        View view = null;
        try {
            view = bindingView(viewName);
            if (view instanceof TextView) {
                ((TextView) view).setOnFocusChangeListener(focusChangeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View bindingTextChangedListener(String viewName, TextWatcher watcher) {
        View view = null;
        try {
            view = bindingView(viewName);
            // The watcher is added, not replaced. If a subclass calls this in initListener, every
            // re-attach adds one more watcher.
            if (view instanceof TextView) {
                ((TextView) view).addTextChangedListener(watcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /////////////////////////////////////// Base ///////////////////////////////////////

    /**
     * 显示软键盘
     *
     * @param context 上下文
     * @param et      editView
     */
    public void showSoftInput(Context context, View et) {
        // The manager is fetched from the context the caller passes in. A null view skips the
        // request entirely.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (et != null)
            manager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     * @param et      editView
     */
    public void hideSoftInput(Context context, View et) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (et != null)
            manager.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean isPhoneNumber(String phone) {
        return RegexUtils.isMobileExact(phone);
    }

    /////////////////////////////////////// LoadingView ///////////////////////////////////////
    private LoadingDialog mLoadingDialog;

    @Override
    public void showLoading() {
        if (null != mActivity) {
            // The whole swap is posted to the UI thread. There, the inner hideLoading's
            // runOnUiThread runs at once, so any old dialog is dismissed before the new one exists
            // and at most one is held.
            mActivity.runOnUiThread(() -> {
                hideLoading();
                mLoadingDialog = new LoadingDialog(mActivity);
                mLoadingDialog.setOnDismissListener(dialog -> {
                    // The field is cleared only when the dismissed dialog is still the current
                    // one. A late dismissal of a replaced dialog therefore leaves the newer one in
                    // place.
                    if (mLoadingDialog == dialog) mLoadingDialog = null;
                });
                mLoadingDialog.show();
            });
        }
    }

    @Override
    public void hideLoading() {
        if (null != mActivity) {
            mActivity.runOnUiThread(() -> {
                if (null != mLoadingDialog) {
                    // dismiss may already fire the listener that clears the field. Setting null
                    // here also covers a dismissal that happens without that callback.
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            });
        }
    }

    /////////////////////////////////////// Abstract ///////////////////////////////////////

    public abstract void initPresenter();

    public abstract void onViewWillAppear();

    public abstract void onViewDestroyed();

    private void attachView() {
        if (null != mPresenter)
            mPresenter.attachView(this);
    }

    private void detachView() {
        if (null != mPresenter)
            mPresenter.detachView();
    }

    public String mobileEncrypt(String mobile) {
        // Only 11-character input matching 3+4+4 digits is masked, e.g. "13812345678" becomes
        // "138****5678". Other input, including null, comes back unchanged.
        if (!isEmpty(mobile) && mobile.length() == 11)
            return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return mobile;
    }

    public View bindingViewListener(String viewName, OnClickListener listener) {
        View view = null;
        try {
            view = bindingView(viewName);
           if(view!=null){
               view.setOnClickListener(listener);
           }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View bindingView(String viewName) {
        try {
            // Names resolve against the activity's base context. An id of 0 means the name is
            // unknown, and findViewById searches only this view's subtree.
            int id = ResourcesUtils.getViewID(mContext, viewName);
           return id!=0?findViewById(id):null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isEmpty(CharSequence c) {
        return TextUtils.isEmpty(c);
    }

    public boolean isLandscape() {
        return mOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    //复制内容到剪切板
    public boolean copyStr(String strContent) {
        // The label is the current time in milliseconds as a string, so it is never empty.
        copyStr(String.valueOf(System.currentTimeMillis()), strContent);
        return true;
    }

    public boolean copyStr(CharSequence label, String strContent) {
        // Returns false, and copies nothing, when the context is null or the label or content is
        // null or empty.
        if (mContext != null && !isEmpty(label) && !isEmpty(strContent)) {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, strContent);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    private OnViewDestroyListener viewDestroyListener;

    public void setOnViewDestroyListener(OnViewDestroyListener listener) {
        // Only one listener is held, and a new one replaces the old. It is called at the end of
        // onDetachedFromWindow.
        this.viewDestroyListener = listener;
    }

    public void removeViewDestroyListener() {
        this.viewDestroyListener = null;
    }

    public interface OnViewDestroyListener {
        /**
         * Receives this layout itself.
         */
        void onDestroy(View view);
    }
}
