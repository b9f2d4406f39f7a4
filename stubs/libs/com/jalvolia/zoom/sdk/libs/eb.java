package com.jalvolia.zoom.sdk.libs;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stands in for the embedded HTTP client's default charset. */
public final class eb {
    public static final Charset ˎ = StandardCharsets.UTF_8;

    private eb() {
    }
}
