/*
 * Base for MVP dialog-fragment views that find their layout and child views by resource name
 * rather than by generated id. onCreate turns obtainViewLayoutByName into a layout id, and
 * onCreateView inflates it. onViewCreated then runs initViewById, initListener and initPresenter
 * in that order and attaches the view to mPresenter. Each named-view helper returns the view it
 * found, or null, and prints any exception instead of throwing. A loading dialog is shown and
 * hidden on the UI thread, and on destroy it is hidden and the presenter is detached.
 */
package com.synono.sdk.core.openapi.base.open.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.mvp.contract.IBaseContract;
import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;
import com.synono.sdk.core.openapi.base.open.view.dialog.LoadingDialog;
import com.synono.sdk.core.openapi.libs.trello.rxlifecycle4.components.RxDialogFragment;


public abstract class BaseFragment<T extends IBaseContract.IPresenter> extends RxDialogFragment implements IBaseContract.IView {
	/**
	 * Stays 0 when obtainViewLayoutByName returns an empty name.
	 */
	private int contentViewId;
	/**
	 * Set only in onAttach(Activity), and the loading and soft-input code in onCreate does nothing
	 * while it is null.
	 */
	protected Activity mActivity;
	protected Context mContext;
	private LoadingDialog mLoadingDialog;
	/**
	 * Read once in onAttach(Context), and no shown code updates it afterwards.
	 */
	protected int mOrientation;
	protected T mPresenter;

	/**
	 * Runs from both onDestroyView and onDestroy, so detachView can be called twice and must allow
	 * that.
	 */
	private void onDestroyed() {
		hideLoading();
		if (mPresenter != null) {
			mPresenter.detachView();
		}
	}

	public View activeViewVisible(String viewName, int visibility) {
		View view = null;
		try {
			view = bindingView(viewName);
			if (view != null) {
				view.setVisibility(visibility);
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
			if (view instanceof TextView) {
				((TextView) view).addTextChangedListener(watcher);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	public View bindingTextFocusChangeListener(String viewName, View.OnFocusChangeListener listener) {
		View view = null;
		try {
			view = bindingView(viewName);
			if (view instanceof TextView) {
				((TextView) view).setOnFocusChangeListener(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Returns null when the name does not resolve (id 0). Before the view exists, getView() is
	 * null, and the exception this causes is caught, so this also returns null.
	 */
	public View bindingView(String viewName) {
		try {
			int id = ResourcesUtils.getViewID(mContext, viewName);
			if (id != 0) {
				return getView().findViewById(id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public View bindingViewListener(String viewName, View.OnClickListener listener) {
		View view = null;
		try {
			view = bindingView(viewName);
			if (view != null) {
				view.setOnClickListener(listener);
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
			if (view != null) {
				view.clearFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * The label is the current time in milliseconds, so it is never empty. The inner copy
	 * therefore fails only on empty text or a missing context.
	 */
	public boolean copyStr(String text) {
		copyStr(String.valueOf(System.currentTimeMillis()), text);
		return true;
	}

	public abstract void initListener();

	/**
	 * Runs before attachView in onViewCreated, so mPresenter must be assigned here to be attached.
	 */
	public abstract void initPresenter();

	public abstract void initViewById();

	/**
	 * Returns "" when the view is missing or is not a TextView, so callers cannot tell that case
	 * from empty text.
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

	@Override
	public void hideLoading() {
		if (mActivity != null) {
			// Clearing the field lets the next showLoading start a fresh dialog.
			mActivity.runOnUiThread(() -> {
				if (mLoadingDialog != null) {
					mLoadingDialog.dismiss();
					mLoadingDialog = null;
				}
			});
		}
	}

	public void hideSoftInput(Context context, View view) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public boolean isEmpty(CharSequence text) {
		return TextUtils.isEmpty(text);
	}

	public boolean isLandscape() {
		return this.mOrientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		this.mOrientation = context.getResources().getConfiguration().orientation;
	}

	/**
	 * Resolves the layout through mActivity, so onAttach(Activity) must have run before this.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mActivity != null) {
			mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		String layoutName = obtainViewLayoutByName();
		if (!isEmpty(layoutName)) {
			this.contentViewId = ResourcesUtils.getLayoutId(mActivity, layoutName);
		}
	}

	public abstract String obtainViewLayoutByName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// If the fragment still has a view with a parent, it is removed from that parent before a
		// new layout is inflated.
		View view = getView();
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		// Inflates with attachToRoot false, so the fragment machinery adds the view to the
		// container.
		return inflater.inflate(this.contentViewId, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		onDestroyed();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		onDestroyed();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound first, then listeners are added, and only then is the presenter created
		// and attached.
		initViewById();
		initListener();
		initPresenter();
		if (mPresenter != null) {
			mPresenter.attachView(this);
		}
	}

	public View requestFocus(String viewName) {
		View view = null;
		try {
			view = bindingView(viewName);
			if (view != null) {
				// A view that is not focusable ignores requestFocus, so both focus flags are set
				// first.
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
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

	public View setBackgroundResource(String viewName, int resId) {
		View view = null;
		try {
			view = bindingView(viewName);
			if (view != null) {
				view.setBackgroundResource(resId);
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

	public View setViewEnabled(String viewName, boolean enabled) {
		View view = null;
		try {
			view = bindingView(viewName);
			if (view != null) {
				view.setEnabled(enabled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void showLoading() {
		if (mActivity != null) {
			// Activity.runOnUiThread runs the task at once when already on the UI thread, so the
			// nested hideLoading dismisses any old dialog before the new one is made. At most one
			// dialog is held.
			mActivity.runOnUiThread(() -> {
				hideLoading();
				mLoadingDialog = new LoadingDialog(mActivity);
				mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						// A late dismiss of an older dialog leaves a newer dialog's reference in
						// place.
						if (mLoadingDialog == dialog) {
							mLoadingDialog = null;
						}
					}
				});
				mLoadingDialog.show();
			});
		}
	}

	public void showSoftInput(Context context, View view) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null) {
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public boolean copyStr(CharSequence label, String text) {
		if (mContext != null) {
			// Returns false with no context or with an empty label or text, and the clipboard is
			// left unchanged.
			if (isEmpty(label) || isEmpty(text)) {
				return false;
			}
			((ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
			return true;
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This is the only place mActivity is assigned.
		mActivity = activity;
	}

}
