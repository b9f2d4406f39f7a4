/*
 * Turns recognizer output into readable text for display or logging.
 */
package com.velvefen.passbase_sdk.microblink.util;

import com.microblink.entities.Entity;
import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;

public class ResultUtils {
    /**
     * Builds one block for each recognizer whose result state is not Empty. A block is the result
     * class's simple name, a colon and newline, the result's toString, then a blank line. A null
     * array gives an empty string.
     */
    public static String stringifyRecognitionResults(Recognizer<?>[] results) {
        StringBuilder sb = new StringBuilder();
        if (results == null) {
            return "";
        }
        for (Recognizer<?> recognizer : results) {
            if (recognizer.getResult().getResultState() != Recognizer.Result.State.Empty) {
                sb.append(recognizer.getResult().getClass().getSimpleName());
                sb.append(":\n");
                sb.append(recognizer.getResult().toString());
                sb.append("\n\n");
            }
        }
        return sb.toString();
    }

    /**
     * Unwraps a SuccessFrameGrabberRecognizer recursively and reports the simple class name of the
     * recognizer inside it. Any other entity reports its own simple class name.
     */
    public static CharSequence getEntitySimpleName(Entity<?> recognizer) {
        if (recognizer instanceof SuccessFrameGrabberRecognizer) {
            return getEntitySimpleName(((SuccessFrameGrabberRecognizer) recognizer).getSlaveRecognizer());
        }
        return recognizer.getClass().getSimpleName();
    }
}
