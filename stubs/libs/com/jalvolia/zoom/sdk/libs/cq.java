package com.jalvolia.zoom.sdk.libs;

import java.util.Arrays;

/** Stands in for the embedded char-array primitive the hidden-string routines call: a plain copy. */
public final class cq {
    private cq() {
    }

    public static char[] ˏ(long seed, char[] chars) {
        return chars == null ? new char[0] : Arrays.copyOf(chars, chars.length);
    }
}
