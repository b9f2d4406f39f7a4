package com.microblink.geometry;

import android.graphics.RectF;

/** Stand-in for Microblink BlinkID 5.x: Rectangle (x, y, width, height). */
public final class Rectangle {
    private final float x, y, width, height;

    public Rectangle(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public RectF toRectF() {
        return new RectF(x, y, x + width, y + height);
    }
}
