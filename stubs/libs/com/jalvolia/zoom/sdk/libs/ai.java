package com.jalvolia.zoom.sdk.libs;

import com.google.gson.GsonBuilder;

/** Stands in for the embedded JSON mapper's builder; hands on to GsonBuilder. */
public final class ai {
    private final GsonBuilder builder = new GsonBuilder();

    public final ai ˋ() {
        this.builder.disableHtmlEscaping();
        return this;
    }

    public final ah ˊ() {
        return new ah(this.builder.create());
    }
}
