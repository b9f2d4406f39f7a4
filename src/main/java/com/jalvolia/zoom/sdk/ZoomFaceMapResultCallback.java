package com.jalvolia.zoom.sdk;

/**
 * Handed to the ZoomFaceMapProcessor with each session result; the processor answers with exactly
 * one of succeed, retry or cancel and may report upload progress (0..1) before that.
 */
public abstract class ZoomFaceMapResultCallback {
    public abstract void succeed();

    public abstract void retry();

    public abstract void cancel();

    public abstract void uploadProgress(float uploadedPercent);
}
