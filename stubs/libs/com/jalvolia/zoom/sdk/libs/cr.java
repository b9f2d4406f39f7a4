package com.jalvolia.zoom.sdk.libs;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Stands in for the embedded JSON mapper's table of field names, used when writing. */
public final class cr {
    private final String[] names;

    public cr(String... names) {
        this.names = names;
    }

    public final void ॱ(JsonWriter out, int index) throws IOException {
        out.name(this.names[index]);
    }
}
