/*
 * Draws a filled circle behind the children of a FrameLayout. The radius is half the width and is
 * updated in onSizeChanged, and the circle's centre is at (radius, radius). The paint starts
 * white, and either setColor overload recolours it and requests a redraw.
 */
package com.synono.sdk.core.openapi.base.open.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleFrameLayout extends FrameLayout {
    private Paint mPaint;
    /**
     * Stays 0 until the first onSizeChanged, so a draw before layout paints a circle of radius 0.
     */
    private int radius;
    /**
     * Holds only the colour last passed to setColor. It starts at 0 while the paint is white, so
     * the two can differ until setColor is first called.
     */
    private int mColor;


    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        //如果要绘制ViewGroup那么需要调用如下方法
        setWillNotDraw(false);

    }

    public void setColor(int color) {
        this.mColor = color;
        if (mPaint != null) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(this.mColor);
        }
        invalidate();
    }
    public void setColor(String color) {
        // An empty or null string leaves the colour unchanged. Color.parseColor throws
        // IllegalArgumentException for a string it can't parse, and nothing here catches it.
        if(TextUtils.isEmpty(color))return;
        this.mColor = Color.parseColor(color);
        if (mPaint != null) {
            mPaint.setAntiAlias(true);
            mPaint.setColor(this.mColor);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // save/restore confines the translation to the circle, so super.onDraw sees the
        // untranslated canvas.
        canvas.save();
        canvas.translate(radius, radius);//将坐标移动到控件的中心点
        canvas.drawCircle(0, 0, radius, mPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Integer division, so width 201 gives radius 100. The circle then touches the left, top
        // and right edges, and any height beyond the width stays uncovered below it.
        radius = w / 2;
    }
}
