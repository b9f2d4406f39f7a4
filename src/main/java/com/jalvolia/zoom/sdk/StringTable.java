package com.jalvolia.zoom.sdk;

/** Report entries: each field by its number (the library's own report texts are not in this build). */
final class StringTable {
    private StringTable() {
    }

    static String lookup(ReportField field) {
        return String.valueOf(field.ordinal());
    }
}
