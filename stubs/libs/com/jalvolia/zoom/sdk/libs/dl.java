package com.jalvolia.zoom.sdk.libs;

import java.nio.charset.Charset;

import okhttp3.MediaType;

/** Stands in for the library's embedded HTTP client's media type; hands on to OkHttp. */
public final class dl {
    final MediaType mediaType;

    private dl(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static dl ˎ(String value) {
        MediaType mediaType = MediaType.parse(value);
        return mediaType == null ? null : new dl(mediaType);
    }

    public final Charset ˏ(Charset defaultValue) {
        return this.mediaType.charset(defaultValue);
    }

    @Override
    public final String toString() {
        return this.mediaType.toString();
    }
}
