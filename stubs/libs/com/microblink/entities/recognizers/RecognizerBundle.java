package com.microblink.entities.recognizers;

import android.content.Intent;

/** Stand-in for Microblink BlinkID 5.x: RecognizerBundle, the recognizers a scan runs. */
public final class RecognizerBundle {
    public static final String INTENT_EXTRA = "com.microblink.entities.recognizers.RecognizerBundle";

    private final Recognizer<?>[] recognizers;
    private int numMsBeforeTimeout;

    public RecognizerBundle(Recognizer<?>... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer<?>[] getRecognizers() {
        return recognizers;
    }

    public int getNumMsBeforeTimeout() {
        return numMsBeforeTimeout;
    }

    public void setNumMsBeforeTimeout(int numMsBeforeTimeout) {
        this.numMsBeforeTimeout = numMsBeforeTimeout;
    }

    /** Puts each recognizer's result, as text, into the intent. */
    public void saveToIntent(Intent intent) {
        // Saves only each result's text, as a String array, while BlinkID saves the recognizers
        // themselves so that loadFromIntent can restore them.
        String[] results = new String[recognizers.length];
        for (int i = 0; i < recognizers.length; i++) {
            results[i] = String.valueOf(recognizers[i].getResult());
        }
        intent.putExtra(INTENT_EXTRA, results);
    }
}
