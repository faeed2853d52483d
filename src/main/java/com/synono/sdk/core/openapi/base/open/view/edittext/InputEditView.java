/*
 * A composite input field that inflates its layout by resource name and finds four children inside
 * it: an EditText, a label on the right, a clear icon and a password-visibility icon. This view is
 * the single listener for clicks, focus and text changes on those children. Focus and text events
 * show or hide the two icons, but only the icons whose active flag is set. Losing focus or
 * emptying the text also resets the eye icon and masks the field again when the visibility icon is
 * active. Input type and accepted characters share state through two fields, so the key listener
 * built by whichever setter runs later honors both.
 */
package com.synono.sdk.core.openapi.base.open.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.sdk.core.openapi.base.open.utils.ResourcesUtils;

/**
 * @Description 自定义输入框组合视图
 */

public class InputEditView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Root of the inflated layout. It is inflated with a null parent, so its own XML layout params
     * are not applied, and is then added as a child of this frame.
     */
    private View rootView;
    private EditText inputEditView_Et;
    private TextView inputEditView_rightTv;
    private ImageView inputEditView_clearIv;
    private ImageView inputEditView_transformationIv;

    /**
     * Gates every visibility change of the clear icon in the focus and text callbacks. When false,
     * those callbacks never touch the icon, so it keeps whatever visibility the layout gave it.
     */
    private boolean isActiveClearIv = true; // 默认显示清除符号按钮
    /**
     * Gates both the eye icon's visibility changes and the forced return to password masking. When
     * false, the field's transformation method is never changed by focus or text events.
     */
    private boolean isActiveTransformationIv = false; // 默认不显示密码可见符号按钮
    /**
     * Optional outside watcher that receives every text callback. Null means nothing is forwarded.
     */
    private TextWatcher textWatcher; // 开放适配文本监听
    private View.OnClickListener rightTvOnClickListener; // 开放右边文本监听
    /**
     * Accepted characters set by setEditTextDigits. The key listener built in setEditTextInputType
     * reads this field on each key, and null or empty falls back to that listener's default set.
     */
    private String textDigits;
    /**
     * Input type set by setEditTextInputType. The key listener built in setEditTextDigits reads
     * it, and 0 or less falls back to that listener's default type.
     */
    private int textInputType;

    /**
     * Every constructor ends in init, so the children and listeners exist before any setter can be
     * called.
     */
    public InputEditView(Context context) {
        super(context);
        init(context);
    }

    public InputEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order matters: the layout must be inflated and attached before initViewId searches it,
     * and the lookups must finish before initListener registers this view on the children.
     */
    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId(context, "jy_sdk_openapi_layout_input_edit_view"), null);
        addView(rootView);
        initViewId(context);
        initListener();
    }

    private void initListener() {
        inputEditView_Et.setOnFocusChangeListener(this);
        inputEditView_Et.addTextChangedListener(this);
        inputEditView_rightTv.setOnClickListener(this);
        inputEditView_clearIv.setOnClickListener(this);
        inputEditView_transformationIv.setOnClickListener(this);
    }

    private void initViewId(Context context) {
        inputEditView_Et = rootView.findViewById(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_input_edit_view_Et"));
        inputEditView_rightTv = rootView.findViewById(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_input_edit_view_rightTv"));
        inputEditView_clearIv = rootView.findViewById(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_input_edit_view_clearIv"));
        inputEditView_transformationIv = rootView.findViewById(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_input_edit_view_transformationIv"));
        // Plain text is the default. A later setEditTextInputType or setEditTextDigits installs a
        // key listener whose own input type is applied to the field instead.
        inputEditView_Et.setInputType(InputType.TYPE_CLASS_TEXT); // 默认输入类型
    }

    /****************************** 此方法是继承 {@link View.OnClickListener} ******************************/

    @Override
    public void onClick(View v) {
        // This object listens on three children, so each click is told apart by comparing the view
        // id with ids looked up again by name on every click.
        int id = v.getId();
        if(id == ResourcesUtils.getViewID(getContext(), "jy_sdk_openapi_id_input_edit_view_rightTv")) { // 监听右边按钮
            if(rightTvOnClickListener != null) {
                rightTvOnClickListener.onClick(v);
            }
        } else if(id == ResourcesUtils.getViewID(getContext(), "jy_sdk_openapi_id_input_edit_view_clearIv")) { // 监听清除符号
            if(inputEditView_Et != null) {
                // Setting empty text fires onTextChanged with empty content, which hides the icons
                // and masks the field again through that callback.
                inputEditView_Et.setText("");
            }
        } else if(id == ResourcesUtils.getViewID(getContext(), "jy_sdk_openapi_id_input_edit_view_transformationIv")) { // 监听密码可见符号
            if(inputEditView_Et != null) {
                // Identity check against the shared singleton. Any other method, including none,
                // is treated as visible text, so this tap masks it and shows the closed-eye image.
                if (inputEditView_Et.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    inputEditView_Et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if(inputEditView_transformationIv != null) {
                        inputEditView_transformationIv.setImageResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_icon_pwd_visible"));
                    }
                } else {
                    inputEditView_Et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if(inputEditView_transformationIv != null) {
                        inputEditView_transformationIv.setImageResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_icon_pwd_invisible"));
                    }
                }
                // Places the cursor at the end of the full text, trailing spaces included.
                inputEditView_Et.setSelection(inputEditView_Et.getText().length());
            }
        }
    }

    /****************************** 此方法是继承 {@link View.OnFocusChangeListener} ******************************/

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            // Only the EditText registers this listener, so the cast holds. Text is trimmed first,
            // so a field holding only spaces counts as empty and hides the icons.
            String text = ((TextView)view).getText().toString().trim();
            if(!TextUtils.isEmpty(text)) {
                if(isActiveClearIv && inputEditView_clearIv != null) {
                    inputEditView_clearIv.setVisibility(View.VISIBLE);
                }
                if(isActiveTransformationIv && inputEditView_transformationIv != null) {
                    inputEditView_transformationIv.setVisibility(View.VISIBLE);
                }
            } else {
                if(isActiveClearIv && inputEditView_clearIv != null) {
                    inputEditView_clearIv.setVisibility(View.GONE);
                }
                if(isActiveTransformationIv && inputEditView_transformationIv != null) {
                    inputEditView_transformationIv.setVisibility(View.GONE);
                }
            }
        } else {
            // On focus loss both icons hide and the eye image resets to the closed state. For
            // example, a password revealed and then left by tapping elsewhere comes back masked
            // with a closed eye.
            if(isActiveClearIv && inputEditView_clearIv != null) {
                inputEditView_clearIv.setVisibility(View.GONE);
            }
            if(isActiveTransformationIv && inputEditView_transformationIv != null) {
                inputEditView_transformationIv.setVisibility(View.GONE);
                inputEditView_transformationIv.setImageResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_icon_pwd_invisible"));
            }
            // Masking is applied only when the visibility icon is active, so a plain text field
            // never gains password masking through this path.
            if(isActiveTransformationIv && inputEditView_Et != null) {
                if(inputEditView_Et.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                    inputEditView_Et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }
    }

    /****************************** 此方法是继承 {@link TextWatcher} ******************************/

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Pure forwarding; this view does nothing of its own before a change.
        if(textWatcher != null) {
            textWatcher.beforeTextChanged(charSequence, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The outside watcher is called before the icon logic, and it also sees changes this view
        // makes itself, such as the empty text set by the clear icon.
        if(textWatcher != null) {
            textWatcher.onTextChanged(charSequence, start, before, count);
        }
        // Icons show only when the trimmed text is non-empty and the field has focus. Text set
        // while the field is unfocused therefore leaves them hidden, and "  " takes the else
        // branch just like "".
        if(!TextUtils.isEmpty(charSequence.toString().trim()) && inputEditView_Et.isFocused()) {
            if(isActiveClearIv && inputEditView_clearIv != null) {
                inputEditView_clearIv.setVisibility(View.VISIBLE);
            }
            if(isActiveTransformationIv && inputEditView_transformationIv != null) {
                inputEditView_transformationIv.setVisibility(View.VISIBLE);
            }
        } else {
            if(isActiveClearIv && inputEditView_clearIv != null) {
                inputEditView_clearIv.setVisibility(View.GONE);
            }
            if(isActiveTransformationIv && inputEditView_transformationIv != null) {
                inputEditView_transformationIv.setVisibility(View.GONE);
                inputEditView_transformationIv.setImageResource(ResourcesUtils.getDrawableId(getContext(), "jy_sdk_openapi_icon_pwd_invisible"));
            }
            // Mirrors the focus-loss reset. Deleting the last character of a revealed password
            // hides the eye, restores its closed image and masks the field again.
            if(isActiveTransformationIv && inputEditView_Et != null) {
                if(inputEditView_Et.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                    inputEditView_Et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Pure forwarding of the final editable content.
        if(textWatcher != null) {
            textWatcher.afterTextChanged(editable);
        }
    }

    /****************************** 此方法是请求EditText焦点 ******************************/

    public void requestEditTextFocus() {
        // Focusability is switched on in both modes first, because requestFocus does nothing on a
        // view that cannot take focus.
        if(inputEditView_Et != null) {
            inputEditView_Et.setFocusable(true);
            inputEditView_Et.setFocusableInTouchMode(true);
            inputEditView_Et.requestFocus();
        }
    }

    /****************************** 此方法是清除EditText焦点 ******************************/

    public void clearEditTextFocus() {
        if(inputEditView_Et != null) {
            // Clearing focus fires onFocusChange with false, which hides the icons and masks the
            // field again when the visibility icon is active.
            inputEditView_Et.clearFocus();
        }
    }

    /****************************** 此方法是输出EditText字符串 ******************************/

    public String getEditTextString() {
        if(inputEditView_Et != null) {
            // Leading and trailing spaces are dropped, so a field holding only spaces yields an
            // empty string. A missing field also yields an empty string rather than null.
            return inputEditView_Et.getText().toString().trim();
        }
        return "";
    }

    /****************************** 此方法是获取EditText视图 ******************************/

    public EditText getEditTextView() { return inputEditView_Et; }

    /****************************** 此方法是获取rightTv视图 ******************************/

    public TextView getRightTvView() { return inputEditView_rightTv; }

    /****************************** 此方法是开放清除符号是否开启 ******************************/

    public void setClearIvIsActive(boolean isActiveClearIv) { this.isActiveClearIv = isActiveClearIv; }

    /****************************** 此方法是开放密码可见符号是否开启 ******************************/

    public void setTransformationIvIsActive(boolean isActiveTransformationIv) { this.isActiveTransformationIv = isActiveTransformationIv; }

    /****************************** 此方法是开放EditText背景 ******************************/

    public void setEditTextBackground(Drawable drawable) {
        if(inputEditView_Et != null) {
            inputEditView_Et.setBackground(drawable);
        }
    }

    /****************************** 此方法是开放EditText背景 ******************************/

    public void setEditTextBackground(int resid) {
        if(inputEditView_Et != null) {
            inputEditView_Et.setBackgroundResource(resid);
        }
    }

    /****************************** 此方法是开放EditText输入类型 ******************************/

    public void setEditTextInputType(int inputType) {
        // Stored before the checks, so a later setEditTextDigits listener picks up this type even
        // when no listener is built here because the value is 0 or less.
        this.textInputType = inputType;
        if(inputEditView_Et != null && inputType > 0) {
            // Replaces any earlier key listener, including one from setEditTextDigits. Accepted
            // characters are read from textDigits when keys are checked, so digits set earlier
            // still apply.
            DigitsKeyListener digitsKeyListener = new DigitsKeyListener() {
                @Override
                public char[] getAcceptedChars() {
                    if(!TextUtils.isEmpty(textDigits)) {
                        return textDigits.toCharArray();
                    }
                    // Without stored digits, this is the default set of a no-argument
                    // DigitsKeyListener.
                    return super.getAcceptedChars();
                }

                @Override
                public int getInputType() {
                    // The captured parameter is returned, and setKeyListener applies it as the
                    // field's input type.
                    return inputType;
                }
            };
            inputEditView_Et.setKeyListener(digitsKeyListener);
        }
    }

    /****************************** 此方法是开放EditText输入字符 ******************************/

    public void setEditTextDigits(String digits) {
        // Stored before the emptiness check, so passing an empty string clears the digits that a
        // setEditTextInputType listener would use, even though no listener is built here.
        this.textDigits = digits;
        if(inputEditView_Et != null && !TextUtils.isEmpty(digits)) {
            DigitsKeyListener digitsKeyListener = new DigitsKeyListener() {
                @Override
                public char[] getAcceptedChars() {
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    // Keeps a type set earlier. For example,
                    // setEditTextInputType(InputType.TYPE_CLASS_NUMBER) followed by
                    // setEditTextDigits("0123456789") keeps the number keyboard type.
                    if(textInputType > 0) {
                        return textInputType;
                    }
                    return super.getInputType();
                }
            };
            inputEditView_Et.setKeyListener(digitsKeyListener);
        }
    }

    /****************************** 此方法是开放EditText最大长度 ******************************/

    public void setEditTextMaxLength(int max) {
        if(inputEditView_Et != null && max > 0) {
            // Replaces every existing filter with one length filter. With max 11, a twelfth typed
            // character is dropped, while 0 or less leaves the current filters unchanged.
            inputEditView_Et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        }
    }

    /****************************** 此方法是开放EditText文字颜色 ******************************/

    public void setEditTextTextColor(int color) {
        if(inputEditView_Et != null) {
            inputEditView_Et.setTextColor(color);
        }
    }

    /****************************** 此方法是开放EditText文字大小 ******************************/

    public void setEditTextTextSize(float textSize) {
        if(inputEditView_Et != null && textSize > 0) {
            // The float overload uses scaled pixel units. A size of 0 or less is ignored.
            inputEditView_Et.setTextSize(textSize);
        }
    }

    /****************************** 此方法是开放EditText文字 ******************************/

    public void setEditTextString(String text) {
        if(inputEditView_Et != null) {
            // setText fires onTextChanged, so the icon visibility follows the new text and the
            // current focus.
            inputEditView_Et.setText(text);
            if(!TextUtils.isEmpty(text)) {
                // Moves the cursor to the end of the text the field kept, which a max length may
                // have cut. Null or empty text skips this.
                inputEditView_Et.setSelection(inputEditView_Et.getText().length());
            }
        }
    }

    /****************************** 此方法是开放EditText文字提示 ******************************/

    public void setEditTextHint(String hint) {
        if(inputEditView_Et != null && !TextUtils.isEmpty(hint)) {
            // A plain SpannableString with no spans, so the hint shows the text as given. Null or
            // empty hints leave the existing hint in place.
            SpannableString spannableString = new SpannableString(hint); // 获取提示语文字
            inputEditView_Et.setHint(spannableString);
        }
    }

    /****************************** 此方法是开放rightTv显示隐藏 ******************************/

    public void setRightTvVisibility(int visibility) {
        if(inputEditView_rightTv != null) {
            // The value is passed through unchanged and is expected to be View.VISIBLE, INVISIBLE
            // or GONE.
            inputEditView_rightTv.setVisibility(visibility);
        }
    }

    /****************************** 此方法是开放rightTv文字颜色 ******************************/

    public void setRightTvTextColor(int color) {
        if(inputEditView_rightTv != null) {
            inputEditView_rightTv.setTextColor(color);
        }
    }

    /****************************** 此方法是开放rightTv文字大小 ******************************/

    public void setRightTvTextSize(float textSize) {
        if(inputEditView_rightTv != null) {
            // Unlike setEditTextTextSize, there is no positive check here, so any value reaches
            // the label.
            inputEditView_rightTv.setTextSize(textSize);
        }
    }

    /****************************** 此方法是开放rightTv文字 ******************************/

    public void setRightTvText(String text) {
        if(inputEditView_rightTv != null) {
            inputEditView_rightTv.setText(text);
        }
    }

    /****************************** 此方法是开放TextWatcher监听 ******************************/

    public void setTextWatcherListener(TextWatcher listener) {
        // Replaces rather than adds to the forwarding target. Passing null stops forwarding.
        this.textWatcher = listener;
    }

    /****************************** 此方法是开放OnEditorActionListener监听 ******************************/

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if(inputEditView_Et != null) {
            // Handed straight to the EditText and not kept by this view.
            inputEditView_Et.setOnEditorActionListener(listener);
        }
    }

    /****************************** 此方法是开放rightTv监听 ******************************/

    public void setRightTvOnClickListener(View.OnClickListener listener) {
        // Called from onClick only when it is non-null, and it receives the label view as its
        // argument.
        this.rightTvOnClickListener = listener;
    }
}
