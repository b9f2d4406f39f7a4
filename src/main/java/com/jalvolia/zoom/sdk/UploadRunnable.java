/*
 * Runs one report upload on the thread that executes it. It passes its context, report and cached
 * flag to the RuntimeProbe instance, together with a new ReportUploader.UploadCallback that caches
 * the same report if the upload fails.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.Typeface;

final class UploadRunnable implements Runnable {
    static Typeface typefaceBold;
    static Typeface typefaceItalic;
    static Typeface typefaceRegular;

    private boolean cached;

    private Context context;

    private SessionReport record;

    @Override
    public final void run () {
        RuntimeProbe.getInstance(context).upload(record, cached, new ReportUploader.UploadCallback(context, record));
    }

    /**
     * This constructor leaves every field null or false.
     */
    UploadRunnable () {
    }

    UploadRunnable (Context argContext, SessionReport argRecord, boolean argCached) {
        this.context = argContext;
        this.record = argRecord;
        this.cached = argCached;
    }
}
