package com.jalvolia.zoom.sdk.libs;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/** Stands in for the embedded JSON mapper's run-time type adapter lookup. */
public final class cn {
    private cn() {
    }

    @SuppressWarnings("unchecked")
    public static <T> TypeAdapter<T> ॱ(Gson gson, TypeToken<T> declared, Object value) {
        return value == null ? gson.getAdapter(declared) : (TypeAdapter<T>) gson.getAdapter(TypeToken.get(value.getClass()));
    }
}
