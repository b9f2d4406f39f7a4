package com.jalvolia.zoom.sdk.libs;

import okhttp3.RequestBody;

/** Stands in for the embedded HTTP client's request body; hands on to OkHttp. */
public final class ds {
    final RequestBody body;

    private ds(RequestBody body) {
        this.body = body;
    }

    public static ds ॱ(dl contentType, byte[] content) {
        return new ds(RequestBody.create(contentType == null ? null : contentType.mediaType, content));
    }
}
