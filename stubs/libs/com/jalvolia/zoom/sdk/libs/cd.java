package com.jalvolia.zoom.sdk.libs;

/** Stands in for the embedded JSON mapper's token kinds (the same order as Gson's JsonToken). */
public enum cd {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
