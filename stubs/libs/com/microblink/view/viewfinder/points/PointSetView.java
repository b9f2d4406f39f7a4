package com.microblink.view.viewfinder.points;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Microblink BlinkID 5.x: PointSetView, draws detected points as dots of the given radius and colour. */
public class PointSetView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private PointF[] points = new PointF[0];
    private int hostOrientation;

    public PointSetView(Context context, AttributeSet attrs, int hostOrientation, int radius, int color) {
        super(context, attrs);
        this.hostOrientation = hostOrientation;
        this.radius = radius;
        paint.setColor(color);
    }

    public void setPoints(PointF[] points) {
        this.points = points;
        invalidate();
    }

    public void clearDisplayedContent() {
        setPoints(new PointF[0]);
    }

    public void setHostActivityOrientation(int hostOrientation) {
        this.hostOrientation = hostOrientation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (PointF p : points) {
            canvas.drawCircle(p.x, p.y, radius, paint);
        }
    }
}
