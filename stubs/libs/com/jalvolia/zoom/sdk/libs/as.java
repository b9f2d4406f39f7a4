package com.jalvolia.zoom.sdk.libs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/** Stands in for the embedded JSON mapper's null element. */
public final class as {
    public static final as ˎ = new as(JsonNull.INSTANCE);
    final JsonElement element;

    private as(JsonElement element) {
        this.element = element;
    }
}
