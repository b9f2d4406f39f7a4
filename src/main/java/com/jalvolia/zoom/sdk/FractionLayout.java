/*
 * Moves the layout horizontally by a fraction of the screen width times sizeRatio. For example,
 * f=0.5 on a 1080 px screen with ratio 1 gives x=540. If that width is not positive, the layout is
 * parked at -9999.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

class FractionLayout extends RelativeLayout {
  public FractionLayout(Context context) {
    super(context);
  }

  public void setXFraction(float f) {
    int screenWidth = (int)(Resources.getSystem().getDisplayMetrics().widthPixels * ZoomSDK.config.sizing.sizeRatio);
    setX(screenWidth > 0 ? (f * screenWidth) : -9999f);
  }

  public FractionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
