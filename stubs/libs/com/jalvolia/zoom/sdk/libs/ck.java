package com.jalvolia.zoom.sdk.libs;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Stands in for the embedded JSON mapper's streaming writer; hands on to Gson's JsonWriter. */
public final class ck {
    final JsonWriter writer;

    public ck(JsonWriter writer) {
        this.writer = writer;
    }

    public final void ˎ() throws IOException {
        this.writer.beginObject();
    }

    public final void ॱ(String value) throws IOException {
        this.writer.value(value);
    }

    public final void ˋ() throws IOException {
        this.writer.endObject();
    }

    final void name(String name) throws IOException {
        this.writer.name(name);
    }
}
