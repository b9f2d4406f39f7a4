package com.jalvolia.zoom.sdk;

import java.util.Locale;

/** Report entries: each field under its own name. */
final class StringTable {
    private StringTable() {
    }

    static String lookup(ReportField field) {
        return field.name().toLowerCase(Locale.ROOT);
    }
}
