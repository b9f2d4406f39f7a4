package com.microblink.view.ocrResult;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.microblink.hardware.orientation.Orientation;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.viewfinder.points.PointSetView;

/** Stand-in for Microblink BlinkID 5.x: OcrResultDotsView, shows the points where text was read. */
public final class OcrResultDotsView {
    private final PointSetView view;

    /**
     * initialOrientation is ignored in this stub, while the library uses it to orient the dots.
     */
    public OcrResultDotsView(Context context, int hostOrientation, Orientation initialOrientation) {
        view = new PointSetView(context, null, hostOrientation, 5, Color.WHITE);
    }

    public View getView() {
        return view;
    }

    public void addDisplayablePointsDetection(DisplayablePointsDetection detection) {
        view.setPoints(detection.getPoints());
    }

    public void clearDisplayedContent() {
        view.clearDisplayedContent();
    }

    public void setHostActivityOrientation(int hostOrientation) {
        view.setHostActivityOrientation(hostOrientation);
    }
}
