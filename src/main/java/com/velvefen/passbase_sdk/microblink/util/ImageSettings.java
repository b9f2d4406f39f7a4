/*
 * Switches on image output for a recognizer before it scans.
 */
package com.velvefen.passbase_sdk.microblink.util;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.imageoptions.FaceImageOptions;
import com.microblink.entities.recognizers.blinkid.imageoptions.FullDocumentImageOptions;

public class ImageSettings {
    /**
     * Checks each capability interface separately, so a recognizer implementing both gets both
     * full-document and face images, while others pass through unchanged. It returns the same
     * instance, so the call can wrap a constructor.
     */
    public static Recognizer enableAllImages(Recognizer recognizer) {
        if (recognizer instanceof FullDocumentImageOptions) {
            ((FullDocumentImageOptions) recognizer).setReturnFullDocumentImage(true);
        }
        if (recognizer instanceof FaceImageOptions) {
            ((FaceImageOptions) recognizer).setReturnFaceImage(true);
        }
        return recognizer;
    }
}
