package com.jalvolia.zoom.sdk.libs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** Stands in for the library's embedded JSON object mapper; hands on to Gson. */
public final class ah {
    final Gson gson;

    public ah() {
        this(new Gson());
    }

    ah(Gson gson) {
        this.gson = gson;
    }

    public final Object ˊ(String json, Class<?> type) {
        return this.gson.fromJson(json, type);
    }

    public final String ˋ(Object value, Class<?> type) {
        return this.gson.toJson(value, type);
    }

    public final String ˊ(as jsonNull) {
        return this.gson.toJson(jsonNull.element);
    }

    public final <T> ce<T> ॱ(TypeToken<T> type) {
        return new ce<>(this.gson.getAdapter(type));
    }
}
