/*
 * Thin wrappers over Digests: a SHA-256 hex string of a text, and a 16-byte key from SHA-256 of
 * the secret followed by the UTF-8 salt.
 */
package com.jalvolia.zoom.sdk;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Digests and derived keys (not javax.crypto.Cipher). */
final class Cipher {
    private Cipher() {
    }

    static String hash(String value) throws Exception {
        return Digests.sha256Hex(value);
    }

    static byte[] deriveKey(byte[] secret, String salt) throws Exception {
        // copyOf keeps the first 16 of the 32 digest bytes, the size of an AES-128 key.
        return Arrays.copyOf(Digests.sha256(new byte[][]{secret, salt.getBytes(StandardCharsets.UTF_8)}), 16);
    }
}
