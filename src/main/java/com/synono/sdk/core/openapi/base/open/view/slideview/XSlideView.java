/*
 * A sliding panel that is added over an Activity as its own application window. The caller
 * supplies a content view and sizes through Builder. build() places that content next to a
 * tappable mask, according to the chosen edge. show() adds the window and animates the panel in;
 * dismiss() animates it out and then removes the window. mShow and mIsMoving are updated from
 * animation and scroll callbacks and decide whether repeated show or dismiss calls go ahead. Call
 * order: Builder.create, then setMenuView (build dereferences it), optional sizes and listener,
 * then build, then show.
 */
package com.synono.sdk.core.openapi.base.open.view.slideview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.utils.NotchUtils;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class XSlideView extends LinearLayout {

    private Activity mActivity; //上下文活动
    private View mMenuView;
    private View mMaskView; //透明背景
    private Context mContext;
    private Scroller mScroller;
    /**
     * Read in the constructor; used as the window size, as the mask width in TOP and BOTTOM, and
     * as the start value of mMenuWidth.
     */
    private int mScreenWidth = 0; //相对的屏幕宽度
    private int mScreenHeight = 0; //相对的屏幕高度
    /**
     * Starts at the full screen size; the mask gets the remainder, so with no setter call a BOTTOM
     * mask is 2340 - 2340 = 0 px high on a 2340 px screen.
     */
    private int mMenuWidth = 0; //菜单宽度
    private int mMenuHeight = 0; //菜单高度
    private int mOrientation;
    /**
     * True while a show or dismiss animation or a Scroller run is active; it lets show() and
     * dismiss() proceed even when mShow alone would make them return early.
     */
    private boolean mIsMoving = false;  //是否正在移动
    /**
     * Flipped inside runnables posted at animation start, so it changes a frame or so after show()
     * or dismiss() is called.
     */
    private boolean mShow = false;  //是否显示
    /**
     * Milliseconds, shared by the panel slide and the mask fade.
     */
    private int mDuration = 400; //动画持续时间
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    /**
     * Only Builder.create(activity, position) changes this; build, show and dismiss all switch on
     * it.
     */
    private Position mPosition = Position.BOTTOM;
    private OnSlideViewStatusListener mOnSlideViewStatusListener;
    /**
     * Wrapper created in build and animated by show and dismiss, so those two need build to have
     * run first.
     */
    private ViewGroup mMainMenuView;

    public XSlideView(Context context) {
        super(context);

        WeakReference<Context> contextReference = new WeakReference<>(context);
        this.mContext = contextReference.get();

        // Later lines call methods on mActivity, so the constructor needs an Activity context;
        // Builder only passes Activity instances.
        mActivity = this.mContext instanceof Activity ? (Activity) this.mContext : null;

        mScroller = new Scroller(context);
        mScreenWidth = ScreenUtils.getHasVirtualWidth(mActivity);
        mScreenHeight = ScreenUtils.getHasVirtualHight(mActivity);

        mMenuWidth = mScreenWidth;
        mMenuHeight = mScreenHeight;

        mOrientation = mActivity.getResources().getConfiguration().orientation;
        wm = (WindowManager) mActivity.getSystemService(android.content.Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        wmParams = new WindowManager.LayoutParams();
        // The window is added through the Activity's WindowManager; the flags let it lay out over
        // the status and navigation bar areas.
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.NO_GRAVITY;
        wmParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The window covers the whole screen; the panel and mask divide this area between them.
        wmParams.width = mScreenWidth;
        wmParams.height = mScreenHeight;
        setClickable(true);
        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mScreenWidth, mScreenHeight);
        // An Activity that shows the platform title view gets its content pushed down by the
        // status bar height.
        TextView title = mActivity.findViewById(android.R.id.title);
        if (title != null) {
            lp.topMargin = ScreenUtils.getStatusBarHeight(mContext);
        }

        // Both checks set the same margin, so either condition alone is enough to offset the
        // window below the status bar.
        int flag = mActivity.getWindow().getAttributes().flags;
        if ((flag & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
            //透明状态栏
            lp.topMargin = ScreenUtils.getStatusBarHeight(mContext);
        }
        setLayoutParams(lp);
        // show() adds the view with wmParams, which replace lp, so the window carries the margin.
        wmParams.gravity = Gravity.TOP;
        wmParams.y = lp.topMargin;
        // Colour resource looked up by name; it shows behind both the mask and the panel.
        setBackgroundResource(ResourcesUtils.getColorId(mContext, "jy_sdk_openapi_color_90000000"));
        // The mask is only created here; build adds it to the layout.
        createBlankView();
    }

    /**
     * The mask is an empty FrameLayout that starts GONE; a tap on it dismisses only while mShow is
     * true.
     */
    private void createBlankView() {
        mMaskView = new FrameLayout(mActivity);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Fades the mask in or out. Visibility is set at fade-in start and at fade-out end, so the
     * mask stays visible for the whole of both fades.
     */
    private void switchMaskView(boolean isShow) {
        if (isShow) {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(mDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mMaskView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMaskView.startAnimation(animation);
        } else {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(mDuration);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mMaskView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMaskView.startAnimation(animation);
        }
    }

    /**
     * Drives the Scroller started by startScroll: each frame scrolls to the current offset and
     * posts another redraw, and mIsMoving clears once the scroller reports it has finished.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            mIsMoving = true;
        } else {
            mIsMoving = false;
        }
        super.computeScroll();
    }

    /**
     * In landscape on a notched device, a black strip as wide as the status bar height is cut out
     * of the content width. For example, menu width 800 and a 60 px bar give 740 px of content
     * plus a 60 px strip, which fills the 800 px wrapper. Only LEFT and RIGHT add the strip.
     */
    public void build() {
        int width = mMenuWidth;
        mMainMenuView = new LinearLayout(mContext);
        mMenuView.setBackgroundResource(ResourcesUtils.getColorId(mContext, "jy_sdk_openapi_color_white"));
        int notchHeight = 0;
        View notchView = null;
        if (NotchUtils.isNotchSupportVersion() || NotchUtils.isNotch(mContext) || NotchUtils.isNotch_AndP(mActivity)) {
            //横屏时用黑色视图填充缺口区域
            if (Configuration.ORIENTATION_LANDSCAPE == mOrientation) {
                notchView = new View(mActivity);
                notchView.setBackgroundColor(ResourcesUtils.getColorFromResources(mContext, "jy_sdk_openapi_color_black"));
                notchHeight = ScreenUtils.getStatusBarHeight(mActivity);
                width -= notchHeight;
            }

        }

        // The order of addView in the LinearLayout decides which edge the panel sits on; LEFT and
        // RIGHT keep the default horizontal orientation. The mask takes what is left, e.g. screen
        // height 2340 and menu height 900 give a 1440 px mask.
        switch (mPosition) {
            case BOTTOM:
                setOrientation(LinearLayout.VERTICAL);
                mMainMenuView.addView(mMenuView, new ViewGroup.LayoutParams(width, mMenuHeight));
                addView(mMaskView, new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight - mMenuHeight));
                addView(mMainMenuView, new ViewGroup.LayoutParams(mMenuWidth, mMenuHeight));
                break;
            case TOP:
                setOrientation(LinearLayout.VERTICAL);
                mMainMenuView.addView(mMenuView, new ViewGroup.LayoutParams(width, mMenuHeight));
                addView(mMainMenuView, new ViewGroup.LayoutParams(mMenuWidth, mMenuHeight));
                addView(mMaskView, new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight - mMenuHeight));
                break;
            case LEFT:
                if (notchView != null) {
                    mMainMenuView.addView(notchView, new ViewGroup.LayoutParams(notchHeight, mMenuHeight));
                }
                mMainMenuView.addView(mMenuView, new ViewGroup.LayoutParams(width, mMenuHeight));
                addView(mMainMenuView, new ViewGroup.LayoutParams(mMenuWidth, mMenuHeight));
                addView(mMaskView, new ViewGroup.LayoutParams(mScreenWidth - mMenuWidth, mScreenHeight));
                break;
            case RIGHT:
                mMainMenuView.addView(mMenuView, new ViewGroup.LayoutParams(width, mMenuHeight));
                if (notchView != null) {
                    mMainMenuView.addView(notchView, new ViewGroup.LayoutParams(notchHeight, mMenuHeight));
                }
                addView(mMaskView, new ViewGroup.LayoutParams(mScreenWidth - mMenuWidth, mScreenHeight));
                addView(mMainMenuView, new ViewGroup.LayoutParams(mMenuWidth, mMenuHeight));
                break;
        }
        initView();
        initListener();
    }

    /**
     * 初始化
     */
    private void initData() {
    }

    /**
     * 初始化控件关联
     */
    private void initView() {
    }

    /**
     * 初始化所有控件回调
     */
    private void initListener() {
    }

    /**
     * Returns early only when the panel is neither shown nor moving, so a call during the show
     * animation still reverses it.
     */
    public void dismiss() {
        if (!isShow() && !mIsMoving) {
            return;
        }

        AnimationSet animationSet;
        Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        Animation translateAnimation = null;
        // Slides the wrapper toward its own edge by its own size, e.g. BOTTOM with menu height 900
        // ends 900 px lower, just off the window.
        switch (mPosition) {
            case BOTTOM:
                translateAnimation = new TranslateAnimation(0, 0, 0, mMenuHeight);
                break;
            case TOP:
                translateAnimation = new TranslateAnimation(0, 0, 0, -mMenuHeight);
                break;
            case LEFT:
                translateAnimation = new TranslateAnimation(0, -mMenuWidth, 0, 0);
                break;
            case RIGHT:
                translateAnimation = new TranslateAnimation(0, mMenuWidth, 0, 0);
                break;
        }

        // The shared interpolator and the duration set on the group apply to both the fade and the
        // slide. fillAfter keeps the panel hidden until the window is removed.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        animationSet.setDuration(mDuration);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mMainMenuView.post(() -> {
                    mShow = false;
                    mIsMoving = true;
                    switchMaskView(false);
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window is removed before the listener is told, so the listener runs with the
                // panel already detached. A removal failure is swallowed and the listener still
                // runs.
                mMainMenuView.post(() -> {
                    mIsMoving = false;
                    try {
                        if (null != wm) wm.removeView(XSlideView.this);
                    } catch (Exception e) {
                    }

                    if (mOnSlideViewStatusListener != null) {
                        mOnSlideViewStatusListener.onSlideViewDismiss(mActivity);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMainMenuView.startAnimation(animationSet);
    }

    /**
     * A back key while the panel is shown starts dismiss, and the event is still passed on to the
     * default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On a press while the panel is shown, the keyboard is hidden when the Activity's focused view
     * is an EditText and the touch falls outside it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isShow()) {
            View v = mActivity.getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only for an EditText with the point outside its bounds; the edges count as outside. For
     * a 300x80 field at (100,200), a touch at (50,250) returns true and one at (150,250) returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    public boolean isShow() {
        return mShow;
    }

    /**
     * While shown, presses that reach this view are consumed, so they are not handled as ordinary
     * clicks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isShow()) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read by build to size the children and by show and dismiss for the slide distance, so it
     * must be set before build to keep the layout and the animation in step.
     */
    public void setMenuHeight(int height) {
        mMenuHeight = height;
    }

    /**
     * Required before build, which sets a background on this view and places it inside the
     * wrapper.
     */
    public void setMenuView(View view) {
        mMenuView = view;
    }

    public void setMenuWidth(int width) {
        mMenuWidth = width;
    }

    /**
     * Returns early only when already shown and idle. The window is removed and re-added in
     * finally, so it ends up attached exactly once whether or not it was attached before; a failed
     * removal is swallowed.
     */
    public void show() {
        if (isShow() && !mIsMoving) {
            return;
        }
        if (null != wm) {
            try {
                wm.removeView(this);
            } catch (Exception e) {
            } finally {
                wm.addView(this, wmParams);
            }
        }
        AnimationSet animationSet;
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        Animation translateAnimation = null;

        switch (mPosition) {
            case BOTTOM:
                translateAnimation = new TranslateAnimation(0, 0, mMenuHeight, 0);
                break;
            case TOP:
                translateAnimation = new TranslateAnimation(0, 0, -mMenuHeight, 0);
                break;
            case LEFT:
                translateAnimation = new TranslateAnimation(-mMenuWidth, 0, 0, 0);
                break;
            case RIGHT:
                translateAnimation = new TranslateAnimation(mMenuWidth, 0, 0, 0);
                break;
        }

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        animationSet.setDuration(mDuration);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setFillAfter(true);
        // mShow, the mask fade and the show callback all happen at animation start. The end clears
        // mIsMoving directly, without posting.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mMainMenuView.post(() -> {
                    mShow = true;
                    mIsMoving = true;
                    initData();
                    switchMaskView(true);
                    if (mOnSlideViewStatusListener != null) {
                        mOnSlideViewStatusListener.onSlideViewShow(mActivity);
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsMoving = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mMainMenuView.startAnimation(animationSet);
    }

    /**
     * Sets mIsMoving at once; the invalidate leads to computeScroll, which advances the scroll
     * frame by frame.
     */
    public void startScroll(int fromPosition, int toPosition, int duration) {
        mIsMoving = true;
        // Scroller.startScroll takes a distance, not an end point, so the distance to toPosition
        // is passed: startScroll(100, 300, d) ends at x = 300.
        mScroller.startScroll(fromPosition, 0, toPosition - fromPosition, 0, duration);
        invalidate();
    }

    /**
     * onSlideViewShow fires when the show animation starts; onSlideViewDismiss fires after the
     * window has been removed at the end of dismiss.
     */
    public interface OnSlideViewStatusListener {
        /**
         * 视图消失
         */
        void onSlideViewDismiss(Activity activity);

        /**
         * 视图显示
         *
         * @param activity
         */
        void onSlideViewShow(Activity activity);
    }

    /**
     * The edge the panel is attached to and slides from; it picks both the child order in build
     * and the slide direction.
     */
    public enum Position {
        /**
         * 左
         */
        LEFT,
        /**
         * 右
         */
        RIGHT,
        /**
         * 上
         */
        TOP,
        /**
         * 下
         */
        BOTTOM
    }

    /**
     * Creates the view at once, so the constructor's window setup runs in create; the setters
     * forward to the view, and build() lays it out and returns it.
     */
    public static class Builder {

        private XSlideView mSlideView;

        private Builder(Activity activity) {
            mSlideView = new XSlideView(activity);
        }

        private Builder(Activity activity, Position position) {
            this(activity);
            // The position is written straight to the field, before any build call can read it.
            mSlideView.mPosition = position;
        }

        public static Builder create(Activity activity) {
            return new Builder(activity);
        }

        public static Builder create(Activity activity, Position position) {
            return new Builder(activity, position);
        }

        /**
         * Only one listener is kept; a later call replaces the earlier one.
         */
        public Builder addOnSlideViewStatusListener(OnSlideViewStatusListener l) {
            mSlideView.mOnSlideViewStatusListener = l;
            return this;
        }

        public XSlideView build() {
            mSlideView.build();
            return mSlideView;
        }

        public XSlideView.Builder setMenuHeight(int height) {
            mSlideView.setMenuHeight(height);
            return this;
        }

        public XSlideView.Builder setMenuView(View view) {
            mSlideView.setMenuView(view);
            return this;
        }

        public XSlideView.Builder setMenuWidth(int width) {
            mSlideView.setMenuWidth(width);
            return this;
        }
    }

}
