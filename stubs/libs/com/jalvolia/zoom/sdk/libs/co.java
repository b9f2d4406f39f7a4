package com.jalvolia.zoom.sdk.libs;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Arrays;

/** Stands in for the embedded JSON mapper's table of field names, used when reading. */
public final class co {
    private final String[] names;

    public co(String... names) {
        this.names = names;
    }

    /** Index of the next field's name in the table, or -1 for an unknown name. */
    public final int ˊ(JsonReader reader) throws IOException {
        return Arrays.asList(this.names).indexOf(reader.nextName());
    }
}
