/*
 * Draws eight balls on a ring, with alpha falling off behind the brightest one. The level that the
 * progress bar animates picks which ball that is, and each level change redraws.
 */
package com.synono.sdk.core.openapi.base.open.avi.indicators;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Eight balls on a circle, fading one after another. The progress bar animates the drawable's
 * level, which moves the brightest ball round.
 */
public class BallSpinFadeLoaderIndicator extends Drawable {

    private static final int BALLS = 8;
    private static final int MAX_LEVEL = 10000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallSpinFadeLoaderIndicator() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float ballRadius = size / 10f;
        // Leaves room for the ball, so for a 100 px side, balls of radius 10 sit on a ring of
        // radius 40 and just reach the edge.
        float ringRadius = size / 2f - ballRadius;
        // Maps level 0..10000 to ball 0..7; the +1 keeps level 10000 at 7 (80000 / 10001) rather
        // than 8, and level 5000 gives 3.
        int head = getLevel() * BALLS / (MAX_LEVEL + 1);
        int alpha = paint.getAlpha();
        for (int i = 0; i < BALLS; i++) {
            double angle = 2 * Math.PI * i / BALLS;
            int age = (head - i + BALLS) % BALLS;
            // The head ball has age 0 and full alpha, the one behind it 7/8 (255 → 223), down to
            // 1/8.
            paint.setAlpha(alpha * (BALLS - age) / BALLS);
            canvas.drawCircle(bounds.exactCenterX() + (float) (ringRadius * Math.cos(angle)),
                    bounds.exactCenterY() + (float) (ringRadius * Math.sin(angle)), ballRadius, paint);
        }
        // Restored so the next draw scales from the alpha set by setAlpha.
        paint.setAlpha(alpha);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
