package com.microblink.entities.recognizers.blinkid.digitalsignature;

/** Stand-in for Microblink BlinkID 5.x: DigitalSignatureResult, a result that carries the document's digital signature. */
public interface DigitalSignatureResult {
    byte[] getDigitalSignature();

    int getDigitalSignatureVersion();
}
