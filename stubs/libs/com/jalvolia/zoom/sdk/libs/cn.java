package com.jalvolia.zoom.sdk.libs;

import com.google.gson.reflect.TypeToken;

/** Stands in for the embedded JSON mapper's run-time type adapter lookup. */
public final class cn {
    private cn() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ce<T> ॱ(ah gson, TypeToken<T> declared, Object value) {
        return value == null ? gson.ॱ(declared) : (ce<T>) gson.ॱ(TypeToken.get(value.getClass()));
    }
}
