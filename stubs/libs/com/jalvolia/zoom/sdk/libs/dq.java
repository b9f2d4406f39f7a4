package com.jalvolia.zoom.sdk.libs;

import okhttp3.Request;

/** Stands in for the embedded HTTP client's request and its builder; hands on to OkHttp. */
public final class dq {
    public final Request request;

    dq(Request request) {
        this.request = request;
    }

    public static final class B {
        private final Request.Builder builder = new Request.Builder();

        public B() {
        }

        public final B ˋ(dp url) {
            this.builder.url(url.url);
            return this;
        }

        public final B ˋ(String name, String value) {
            this.builder.header(name, value);
            return this;
        }

        public final B ˊ(ds body) {
            this.builder.post(body.body);
            return this;
        }

        public final dq ॱ() {
            return new dq(this.builder.build());
        }
    }
}
