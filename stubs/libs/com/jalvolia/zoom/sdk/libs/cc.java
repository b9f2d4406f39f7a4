package com.jalvolia.zoom.sdk.libs;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Stands in for the embedded JSON mapper's streaming reader; hands on to Gson's JsonReader. */
public final class cc {
    final JsonReader reader;

    public cc(JsonReader reader) {
        this.reader = reader;
    }

    public final void ˊ() throws IOException {
        this.reader.beginObject();
    }

    public final boolean ॱ() throws IOException {
        return this.reader.hasNext();
    }

    public final cd ᐝ() throws IOException {
        return cd.values()[this.reader.peek().ordinal()];
    }

    public final boolean ʽ() throws IOException {
        return this.reader.nextBoolean();
    }

    public final String ॱॱ() throws IOException {
        return this.reader.nextString();
    }

    public final void ʼ() throws IOException {
        this.reader.nextNull();
    }

    public final void ˊॱ() throws IOException {
        this.reader.skipValue();
    }

    public final void ˏ() throws IOException {
        this.reader.endObject();
    }

    final String name() throws IOException {
        return this.reader.nextName();
    }
}
