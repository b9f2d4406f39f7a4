package com.jalvolia.zoom.sdk;

// Base callback with empty default implementations.
abstract class AbstractResultCallback implements FrameListener.Callback {
    /**
     * Final no-op: subclasses can override onResult only, never onComplete.
     */
    @Override
    public final void onComplete() {

    }

    @Override
    public void onResult(ResultData resultData) {

    }
}
