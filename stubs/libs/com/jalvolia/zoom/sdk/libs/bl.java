package com.jalvolia.zoom.sdk.libs;

import com.google.gson.internal.Primitives;

/** Stands in for the embedded JSON mapper's primitive-wrapper lookup. */
public final class bl {
    private bl() {
    }

    public static <T> Class<T> ˏ(Class<T> type) {
        return Primitives.wrap(type);
    }
}
