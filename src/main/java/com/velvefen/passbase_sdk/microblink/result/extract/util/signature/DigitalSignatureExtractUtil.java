/*
 * Copies a recognizer's digital signature into a list of display entries. The caller passes a
 * result, the list to append to and a shared entry builder. Results that are not
 * DigitalSignatureResult are ignored, and nothing is appended unless the signature bytes are
 * present and not all zero.
 */
package com.velvefen.passbase_sdk.microblink.result.extract.util.signature;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.digitalsignature.DigitalSignatureResult;
import com.velvefen.passbase_sdk.R;
import com.velvefen.passbase_sdk.microblink.result.extract.RecognitionResultEntry;

import java.util.List;

public final class DigitalSignatureExtractUtil {
    public static void extractDigitalSignature(final Recognizer.Result recognitionResult, final List<RecognitionResultEntry> resultEntryList, final RecognitionResultEntry.Builder entryBuilder) {
        if (recognitionResult instanceof DigitalSignatureResult) {
            final DigitalSignatureResult digitalSignatureResult = (DigitalSignatureResult) recognitionResult;
            final byte[] digitalSignatureBytes = digitalSignatureResult.getDigitalSignature();
            // A null array adds nothing, and so does an empty array or one made only of zero
            // bytes, because the loop never sets the flag for them.
            if (digitalSignatureBytes != null) {
                boolean hasNonZeroBytes = false;
                for (byte signatureByte : digitalSignatureBytes) {
                    if (signatureByte != 0) {
                        hasNonZeroBytes = true;
                        break;
                    }
                }
                // Version and signature are appended together, version first, so this method adds
                // both entries or neither.
                if (hasNonZeroBytes) {
                    resultEntryList.add(entryBuilder.build(R.string.MBDigitalSignatureVersion, digitalSignatureResult.getDigitalSignatureVersion()));
                    resultEntryList.add(entryBuilder.build(R.string.MBDigitalSignature, digitalSignatureBytes));
                }
            }
        }
    }
}
