package com.jalvolia.zoom.sdk.libs;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** Stands in for the embedded spinner-view library's drawable: a turning arc in one colour. */
public class SpinnerDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public SpinnerDrawable() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(6);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        bounds.inset(6, 6);
        canvas.drawArc(bounds, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, this.paint);
        if (this.running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        this.running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        this.running = false;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
