/*
 * A Button that paints a progress fill behind its text. setProgress posts the new value to the UI
 * thread, switches to the progress background and invalidates. onDraw then fills a width
 * proportional to the progress. When progress reaches the maximum, the normal button background
 * comes back and mFinish latches, so later setProgress calls are ignored until reset clears it.
 */
package com.synono.sdk.core.openapi.base.open.view.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ProgressButton extends Button {
    private float mCornerRadius = 0.0f;
    private boolean mFinish;
    private GradientDrawable mDrawableProgress;
    private float mProgressMargin = 0.0f;
    private int mProgress;
    private int mMaxProgress = 100;
    private int mMinProgress = 0;
    private int mButtonBackgroundRes;
    private int mButtonProgressBackgroundRes;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mDrawableProgress = new GradientDrawable();
        // The radii come in corner pairs: top-left, top-right, bottom-right, bottom-left. Only the
        // left corners are rounded, so the fill's moving right edge stays square.
        mDrawableProgress.setCornerRadii(new float[]{mCornerRadius, mCornerRadius, 0, 0, 0, 0, mCornerRadius, mCornerRadius});
        mFinish = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Progress at or below the minimum, or above the maximum, draws no fill. This guard also
        // means max must exceed min here, so the division below never divides by zero.
        if (mProgress > mMinProgress && mProgress <= mMaxProgress) {
            if (!mFinish) {
                // For example, with min 0, max 100, progress 25 and a width of 400, the ratio is
                // 0.25 and the fill ends at 100 minus the margin.
                float ratio = (mProgress - mMinProgress) / (float) (mMaxProgress - mMinProgress);
                ratio = getMeasuredWidth() * ratio;
                mDrawableProgress.setBounds((int) mProgressMargin, (int) mProgressMargin, (int) (ratio - mProgressMargin), getMeasuredHeight() - (int) mProgressMargin);
                mDrawableProgress.draw(canvas);
                // On reaching max, the normal background is restored and the finish latch is set,
                // so later frames skip the fill.
                if (mProgress == mMaxProgress) {
                    setBackgroundResource(mButtonBackgroundRes);
                    mFinish = true;
                }
            }
        }
        // Drawn after the fill so the button text stays on top of it.
        super.onDraw(canvas);
    }

    public void reset() {
        // Posted like setProgress, so it runs in order after any progress updates already queued.
        post(() -> {
            mFinish = false;
            mProgress = mMinProgress;
            postInvalidate();
        });
    }

    public void setButtonBackground(int backgroundRes) {
        mButtonBackgroundRes = backgroundRes;
        setBackgroundResource(backgroundRes);
    }

    public void setButtonProgressBackground(int backgroundRes) {
        mButtonProgressBackgroundRes = backgroundRes;
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        mDrawableProgress.setCornerRadii(new float[]{mCornerRadius, mCornerRadius, 0, 0, 0, 0, mCornerRadius, mCornerRadius});
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        mMinProgress = minProgress;
    }

    public void setProgress(int progress) {
        post(() -> {
            // Once finished, updates are dropped until reset clears the latch.
            if (!mFinish) {
                mProgress = progress;
                setBackgroundResource(mButtonProgressBackgroundRes);
                postInvalidate();
            }
        });
    }

    public void setProgressColor(int color) {
        if (null != mDrawableProgress) {
            mDrawableProgress.setColor(color);
        }
    }

    public void setProgressMargin(float margin) {
        mProgressMargin = margin;
    }
}
