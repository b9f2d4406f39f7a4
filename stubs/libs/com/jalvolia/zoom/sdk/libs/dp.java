package com.jalvolia.zoom.sdk.libs;

import okhttp3.HttpUrl;

/** Stands in for the embedded HTTP client's URL; hands on to OkHttp. */
public final class dp {
    final HttpUrl url;

    private dp(HttpUrl url) {
        this.url = url;
    }

    public static dp ˊ(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : new dp(parsed);
    }
}
