package com.microblink.entities.recognizers.blinkid.mrtd;

/** Stand-in for Microblink BlinkID 5.x: MrtdDocumentType, from the first letter of the MRZ document code. */
public enum MrtdDocumentType {
    TYPE_UNKNOWN, TYPE_IDENTITY_CARD, TYPE_PASSPORT, TYPE_VISA
}
