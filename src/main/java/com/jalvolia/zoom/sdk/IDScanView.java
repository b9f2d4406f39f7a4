package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The ID-document capture frame; its shape follows the document type. */
public class IDScanView extends View {
    ZoomIDType idType = ZoomIDType.ID_CARD;

    public IDScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final void setIDType(ZoomIDType idType) {
        this.idType = idType;
        invalidate();
    }
}
