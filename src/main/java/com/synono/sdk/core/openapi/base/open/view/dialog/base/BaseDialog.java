/*
 * Provides a base for SDK dialogs that find their layout and views by resource name and keep the
 * host activity in immersive full screen. The constructor wraps the activity in a context with
 * adapted resources and sets window flags. onCreate sets the named layout, which runs the view,
 * listener and top bar setup, and only then creates and attaches the presenter. Detaching from the
 * window tears down in a fixed order and notifies an optional listener. Helpers look views up by
 * name and fail quietly, and nested alert, web view and loading dialogs are tracked one of each,
 * created and closed on the UI thread.
 */
package com.synono.sdk.core.openapi.base.open.view.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.mvp.contract.IBaseContract;
import com.synono.sdk.core.openapi.base.open.utils.RegexUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.AlertDialog;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;
import com.synono.sdk.core.openapi.base.open.view.dialog.WebViewDialog;
import com.synono.sdk.core.openapi.union.AutoSizeHelper;


/**
 * @description 通用弹窗基类
 */
public abstract class BaseDialog<T extends IBaseContract.IPresenter> extends Dialog implements IBaseContract.IView {

    /**
     * The host activity; nested dialogs are built on it and all their show and close work is
     * posted to its UI thread.
     */
    protected Activity mActivity;
    /**
     * Orientation of this dialog's context, read once in the constructor; DialogRootView compares
     * later changes against it, and isLandscape reports it rather than the current orientation.
     */
    protected int mOrientation;

    /**
     * At most one alert, loading and web view dialog is tracked at a time; each field is set and
     * cleared only inside runOnUiThread blocks.
     */
    private AlertDialog mAlertDialog;
    private LoadingDialog mLoadingDialog;
    private WebViewDialog mWebViewDialog;

    protected T mPresenter;
    /**
     * Subclasses may set this; if it is non-null it is cancelled when the dialog detaches from its
     * window.
     */
    protected CountDownTimer mCountDownTimer;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whatever thread
     * posts it.
     */
    protected Handler mHandler;

    /**
     * A single listener; a new call to setOnViewDestroyListener replaces the old one.
     */
    private OnViewDestroyListener viewDestroyListener;

    public interface OnViewDestroyListener {
        void onDestroy(Dialog dialog);
    }

    public BaseDialog(Activity activity) {
        // The style is looked up by name at run time, so it must exist in the host app's resources
        // under that exact name.
        this(activity, ResourcesUtils.getStyleId(activity, "jy_sdk_openapi_style_dialog"));
    }

    public BaseDialog(Activity activity, int themeResId) {
        // The wrapped context, not the activity itself, becomes getContext(), so every layout and
        // resource lookup in this dialog goes through the adapted Resources.
        super(adjustAutoSize(activity), themeResId);

        mHandler = new Handler(Looper.getMainLooper());

        // The activity's bars are hidden now and again whenever they change; both calls only use
        // the parameter, so they work before mActivity is assigned.
        setSystemUiVisibility(activity);
        setOnSystemUiVisibilityChangeListener(activity);

        mActivity = activity;

        // Read from the wrapped context's configuration, which starts as a copy of the activity's
        // configuration.
        mOrientation = getContext().getResources().getConfiguration().orientation;

        // The window pans instead of resizing when the keyboard opens, and the keyboard stays
        // hidden when the dialog first gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        getWindow().setWindowAnimations(ResourcesUtils.getStyleId(activity, "jy_sdk_openapi_style_dialog_animation"));

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen on the dialog's own window, separate from the immersive flags set on the
        // activity's decor view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Neither Back nor a touch outside closes the dialog; it closes only through explicit
        // dismiss calls such as the top bar handlers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Returns a ContextWrapper with its own Resources copy built from the base assets, display
     * metrics and configuration, so adapting it does not touch the activity's Resources object.
     */
    private static Context adjustAutoSize(Context context){
        return new ContextWrapper(context) {

            private Resources mResources;

            {
                // This initializer runs after the ContextWrapper constructor has stored the base
                // context, so super.getResources() already returns the activity's Resources here.
                Resources resources = super.getResources();
                mResources = new Resources(resources.getAssets(),
                        resources.getDisplayMetrics(),
                        resources.getConfiguration());
            }

            @Override
            public Resources getResources() {
                // The adaptation runs on every call, not just once, so each lookup sees the copy
                // as AutoSizeHelper leaves it at that moment.
                AutoSizeHelper.adaptResources(mResources);
                return mResources;
            }
        };
    }

    /**
     * A decor view holds a single such listener, so this replaces any listener the activity had.
     * Whenever the system bars change, they are hidden again. The listener holds the activity
     * only, not this dialog, so a closed dialog is not kept in memory by it.
     */
    private void setOnSystemUiVisibilityChangeListener(Activity targetActivity) {
        if (null != targetActivity) {
            View activityDecorView = targetActivity.getWindow().getDecorView();
            if (null != activityDecorView) {
                activityDecorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                    setSystemUiVisibility(targetActivity);
                });
            }
        }
    }

    /**
     * Static and posted through runOnUiThread, so it may be called from any thread and from the
     * constructor; on the UI thread it runs at once.
     */
    private static void setSystemUiVisibility(Activity targetActivity) {
        if (null != targetActivity) {
            targetActivity.runOnUiThread(() -> {
                View activityDecorView = targetActivity.getWindow().getDecorView();
                if (null != activityDecorView) {
                    // From KitKat on, immersive sticky mode hides both bars and lays content out
                    // behind them; older versions can only hide the navigation bar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        activityDecorView.setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        );
                    } else {
                        activityDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty name skips setContentView, and so also skips doInit; a subclass that returns no
        // name must set content itself for its views to be bound.
        String layoutName = obtainLayoutByName();
        if (!isEmpty(layoutName)) {
            setContentView(ResourcesUtils.getLayoutId(getContext(), layoutName));
        }
        // The presenter is created after setContentView has already run initViewById and
        // initListener, so those methods must not rely on mPresenter.
        initPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(this);
        }
    }

    /**
     * Order matters: subclass binding and listeners run first, then the top bar is hidden and its
     * back and close buttons are set to dismiss, overriding anything the subclass set on those ids
     * in the first two steps.
     */
    private void doInit() {
        initViewById();
        initListener();
        initTopBarView();
        initTopBarListener();
    }

    @Override
    public void show() {
        // The window is made unfocusable while it is shown and the activity's immersive flags are
        // reapplied, and only then is it made focusable again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        setSystemUiVisibility(mActivity);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onViewWillAppear();
    }

    @Override
    public void onDetachedFromWindow() {
        // Teardown order: the loading dialog is closed, the subclass cleans up, the presenter is
        // detached, the timer is stopped and the listener is told last.
        super.onDetachedFromWindow();

        hideLoading();

        onViewDestroyed();
        if (null != mPresenter) {
            mPresenter.detachView();
        }

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }

        if (null != viewDestroyListener) {
            viewDestroyListener.onDestroy(this);
        }
    }

    public void setOnViewDestroyListener(OnViewDestroyListener listener) {
        viewDestroyListener = listener;
    }

    public void removeViewDestroyListener() {
        viewDestroyListener = null;
    }

    private void initTopBarListener() {
        setTopBarBackListener(v -> dismiss());
        setTopBarCloseListener(v -> dismiss());
    }

    /**
     * The name is resolved to an id at run time; an id of 0 or any exception gives null, so every
     * helper below tolerates missing views.
     */
    public View bindingView(String name) {
        try {
            int id = ResourcesUtils.getViewID(getContext(), name);
            if (id != 0) {
                return findViewById(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public View bindingViewListener(String name, View.OnClickListener listener) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.setOnClickListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The watcher is added, not swapped, so binding the same name twice leaves two watchers firing
     * on each change.
     */
    public View bindingTextChangedListener(String name, TextWatcher watcher) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof TextView) {
                ((TextView) view).addTextChangedListener(watcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View bindingTextFocusChangeListener(String name, View.OnFocusChangeListener listener) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof TextView) {
                ((TextView) view).setOnFocusChangeListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View clearFocus(String name) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.clearFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Focusability is forced on first so that requestFocus can succeed on views declared without
     * it.
     */
    public View requestFocus(String name) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View activeViewVisible(String name, int visible) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.setVisibility(visible);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setViewEnabled(String name, boolean enabled) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.setEnabled(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * color is passed on as a packed color value, not as a resource id.
     */
    public View setBackgroundColor(String name, int color) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.setBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setBackgroundResource(String name, int resId) {
        View view = null;
        try {
            view = bindingView(name);
            if (null != view) {
                view.setBackgroundResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setImageResource(String name, int resId) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setText(String name, CharSequence text) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Returns an empty string, never null, when the view is missing or is not a TextView.
     */
    public String getText(String name) {
        try {
            View view = bindingView(name);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public View setTextGravity(String name, int gravity) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof TextView) {
                ((TextView) view).setGravity(gravity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Like setBackgroundColor, color here is a color value, not a resource id.
     */
    public View setTextColor(String name, int color) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public View setTextLineSpacing(String name, float add, float mult) {
        View view = null;
        try {
            view = bindingView(name);
            if (view instanceof TextView) {
                ((TextView) view).setLineSpacing(add, mult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Every setContentView overload wraps the content in a DialogRootView and then runs doInit, so
     * setting content again re-binds views and resets the top bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        ViewGroup dialogRootView = new DialogRootView(getContext());
        // Inflated with no parent, so the layout root's own layout params are dropped and the
        // FrameLayout's defaults apply.
        View innerContentView = LayoutInflater.from(getContext()).inflate(layoutResID, null, false);
        dialogRootView.addView(innerContentView);
        super.setContentView(dialogRootView);
        doInit();
    }

    @Override
    public void setContentView(View view) {
        ViewGroup dialogRootView = new DialogRootView(getContext());
        dialogRootView.addView(view);
        super.setContentView(dialogRootView);
        doInit();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The same params object is used for the child inside the root view and for the root view
        // in the window.
        ViewGroup dialogRootView = new DialogRootView(getContext());
        dialogRootView.addView(view, params);
        super.setContentView(dialogRootView, params);
        doInit();
    }

    /**
     * @description View渲染出来时的回调方法
     */
    public abstract void onViewWillAppear();

    /**
     * @description View销毁时的回调方法
     */
    public abstract void onViewDestroyed();

    /**
     * @description 初始化Presenter
     */
    public abstract void initPresenter();

    /**
     * @description 通过ID把View控件绑定到变量上
     */
    public abstract void initViewById();

    /**
     * @description 初始化View事件监听
     */
    public abstract void initListener();

    /**
     * @description 获取资源布局名称
     */
    public abstract String obtainLayoutByName();

    /**
     * Root container that hides the dialog's content while the configuration's orientation differs
     * from the one saved at construction, and shows it again once they match.
     */
    public class DialogRootView extends FrameLayout {

        public DialogRootView(Context context) {
            super(context);
        }

        public DialogRootView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DialogRootView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // For example, a dialog built in portrait becomes GONE on a turn to landscape and
            // VISIBLE on the turn back; a dialog that is not showing is left as it is.
            if (mOrientation != getContext().getResources().getConfiguration().orientation) {
                if (isShowing()) {
                    setVisibility(View.GONE);
                }
            } else {
                if (isShowing()) {
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * @description 是否横屏
     */
    public boolean isLandscape() {
        boolean isLandscape = false;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        return isLandscape;
    }
    /**
     * @description 隐藏软键盘
     */
    public void hideSoftInput(Context context) {
        // The service comes from the given context; nothing happens when no view in this dialog
        // has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (null != view) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @description 显示软键盘
     */
    public void showSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (null != view) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * @description 检查是否应该隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch falls outside its bounds.
        // For an EditText at (100, 200) sized 300 by 80 the box is 100 to 400 by 200 to 280, so a
        // touch at (50, 250) returns true; the bounds are exclusive, so x = 100 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * @description 点击输入框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is checked, and the event is always passed on, so taps
        // still reach views after the keyboard closes.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @description 文本复制到剪切板
     */
    public boolean copyStr(String str) {
        // The current time in milliseconds serves as the clip label, so the label is never empty.
        copyStr(String.valueOf(System.currentTimeMillis()), str);
        return true;
    }

    public boolean copyStr(CharSequence label, String str) {
        // An empty label or an empty text copies nothing and returns false.
        if (!isEmpty(label) && !isEmpty(str)) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, str);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        }
        return false;
    }

    /**
     * @description 是否为手机号
     */
    public boolean isPhoneNumber(String mobile) {
        // The check is delegated entirely to RegexUtils.isMobileExact.
        return RegexUtils.isMobileExact(mobile);
    }

    /**
     * @description 手机号加密，即替换中间字符为*
     */
    public String mobileEncrypt(String mobile) {
        // 手机号加密
        if (!isEmpty(mobile) && mobile.length() == 11) {
            // The first 3 and last 4 digits are kept and the middle 4 replaced, so 12345678901
            // becomes 123****8901; an 11-character value that is not all digits does not match and
            // comes back unchanged.
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return mobile;
    }

    public boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public void showAlertDialog(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText, boolean cancelVisible, boolean confirmVisible, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        if (null != mActivity) {
            mActivity.runOnUiThread(()->{
                // On the UI thread the close runs at once, so a previous alert is dismissed before
                // the new one is assigned.
                closeAlertDialog();
                mAlertDialog = AlertDialog.Builder.create()
                        .setTitle(title)
                        .setContent(content)
                        .setCancelBtnText(cancelText)
                        .setConfirmBtnText(confirmText)
                        .setCancelBtnVisible(cancelVisible ? View.VISIBLE : View.GONE)
                        .setConfirmBtnVisible(confirmVisible ? View.VISIBLE : View.GONE)
                        .setCancelBtnClickListener(cancelListener)
                        .setConfirmBtnClickListener(confirmListener)
                        .build(mActivity);
                mAlertDialog.setOnDismissListener(dialog -> {
                    // The field is cleared only if it still points at this dialog, so an older
                    // dialog dismissed late does not drop the newer one.
                    if (mAlertDialog == dialog) mAlertDialog = null;
                });
                mAlertDialog.show();

            });
        }
    }

    public void closeAlertDialog() {
        if (null != mActivity) {
            mActivity.runOnUiThread(() -> {
                if (null != mAlertDialog) {
                    mAlertDialog.dismiss();
                    mAlertDialog = null;
                }
            });
        }
    }

    public void showWebViewDialog(String title, String url) {
        if (null != mActivity) {
            mActivity.runOnUiThread(()-> {
                // Like the alert dialog, any web view dialog already tracked is dismissed first,
                // so at most one is tracked.
                closeWebViewDialog();
                mWebViewDialog = WebViewDialog.Builder.create()
                        .setTitle(title)
                        .setUrl(url)
                        .build(mActivity);
                mWebViewDialog.setOnDismissListener(dialog -> {
                    // The identity check keeps a late dismissal of an older dialog from clearing
                    // the field for a newer one.
                    if (mWebViewDialog == dialog) mWebViewDialog = null;
                });
                mWebViewDialog.show();
            });
        }
    }


    public void closeWebViewDialog() {
        if (null != mActivity) {
            mActivity.runOnUiThread(() -> {
                if (null != mWebViewDialog) {
                    mWebViewDialog.dismiss();
                    mWebViewDialog = null;
                }
            });
        }
    }

    /**
     * @description 默认隐藏TopBar
     */
    private void initTopBarView() {
        // Runs in doInit, so the back button, close button and title start hidden; a subclass that
        // wants them shown must call these after setContentView.
        showTopBarBackBtn(false);
        showTopBarCloseBtn(false);
        showTopBarTitle(false, "");
    }

    /**
     * Returns whether a view with the back button id exists in the current layout.
     */
    public boolean showTopBarBackBtn(boolean isShow) {
        View view = activeViewVisible("jy_sdk_openapi_id_top_bar_backIBtn", isShow ? View.VISIBLE : View.GONE);
        return view != null;
    }

    public boolean showTopBarCloseBtn(boolean isShow) {
        View view = activeViewVisible("jy_sdk_openapi_id_top_bar_closeIBtn", isShow ? View.VISIBLE : View.GONE);
        return view != null;
    }

    public boolean showTopBarTitle(boolean isShow, CharSequence title) {
        // The visibility change runs only if the title view was found, thanks to short-circuit
        // evaluation; the result is true only when it exists.
        return setText("jy_sdk_openapi_id_top_bar_titleTv", title) != null
                && activeViewVisible("jy_sdk_openapi_id_top_bar_titleTv", isShow ? View.VISIBLE : View.GONE) != null;
    }

    public void setTopBarBackListener(View.OnClickListener listener) {
        bindingViewListener("jy_sdk_openapi_id_top_bar_backIBtn", listener);
    }

    public void setTopBarCloseListener(View.OnClickListener listener) {
        bindingViewListener("jy_sdk_openapi_id_top_bar_closeIBtn", listener);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        closeLoadingDialog();
    }

    private void showLoadingDialog() {
        if (null != mActivity) {
            mActivity.runOnUiThread(()-> {
                // Any loading dialog already tracked is closed before a new one is created, so
                // repeated calls keep at most one tracked.
                hideLoading();
                mLoadingDialog = new LoadingDialog(mActivity);
                mLoadingDialog.setOnDismissListener(dialog -> {
                    // The identity check keeps a late dismissal of an older loading dialog from
                    // clearing the field for a newer one.
                    if (mLoadingDialog == dialog) mLoadingDialog = null;
                });
                mLoadingDialog.show();
            });
        }
    }

    private void closeLoadingDialog() {
        if (null != mActivity) {
            mActivity.runOnUiThread(()-> {
                // Closing is posted to the UI thread, so hideLoading may be called from any
                // thread, and calling it with no loading dialog does nothing.
                if (null != mLoadingDialog) {
                    mLoadingDialog.dismiss();
                    mLoadingDialog = null;
                }
            });
        }
    }

}
