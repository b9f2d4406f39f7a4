/*
 * Base for session processors: a success flag plus a callback for token failures.
 */
package com.velvefen.passbase_sdk.zoom_processors;

public abstract class Processor {
    public abstract boolean isSuccess();

    public interface SessionTokenErrorCallback {
        void onError();
    }
}
