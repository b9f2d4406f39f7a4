package com.jalvolia.zoom.sdk;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Digests and derived keys (not javax.crypto.Cipher). */
final class Cipher {
    private Cipher() {
    }

    static String hash(String value) throws Exception {
        return S.hex(S.ˏ(new byte[][]{value.getBytes(StandardCharsets.UTF_8)}));
    }

    static byte[] deriveKey(byte[] secret, String salt) throws Exception {
        return Arrays.copyOf(S.ˏ(new byte[][]{secret, salt.getBytes(StandardCharsets.UTF_8)}), 16);
    }
}
