package com.jalvolia.zoom.sdk.libs;

import com.google.gson.TypeAdapter;

import java.io.IOException;

/** Stands in for the embedded JSON mapper's type adapter; hands on to Gson's TypeAdapter. */
public final class ce<T> {
    private final TypeAdapter<T> adapter;

    ce(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public final T ˋ(cc reader) throws IOException {
        return this.adapter.read(reader.reader);
    }

    @SuppressWarnings("unchecked")
    public final void ॱ(ck out, Object value) throws IOException {
        this.adapter.write(out.writer, (T) value);
    }
}
