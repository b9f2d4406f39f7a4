package com.microblink.entities.recognizers.blinkid;

/** Stand-in for Microblink BlinkID 5.x: CombinedRecognizer, a recognizer that reads the front and then the back side. */
public interface CombinedRecognizer {
    CombinedResult getCombinedResult();

    interface CombinedResult {
        DataMatchResult getDocumentDataMatch();
    }
}
