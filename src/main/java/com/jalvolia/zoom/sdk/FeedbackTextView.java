/*
 * A plain TextView subclass with both the code and the XML-inflation constructors, so layouts can
 * name it.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FeedbackTextView extends TextView {
    public FeedbackTextView(Context context) {
        super(context);
    }

    public FeedbackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
