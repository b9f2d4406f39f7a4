/*
 * Turns a seed string into a name string through Cipher.hash and into a 16-byte key.
 */
package com.jalvolia.zoom.sdk;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class KeyDerivation {
    private KeyDerivation() {
    }

    static String deriveName(String seed) throws Exception {
        return Cipher.hash(seed);
    }

    static byte[] deriveKey(String seed) throws Exception {
        // SHA-256 over the seed's UTF-8 bytes and the one-byte array {1}, truncated to its first
        // 16 bytes.
        return Arrays.copyOf(Digests.sha256(new byte[][]{seed.getBytes(StandardCharsets.UTF_8), {1}}), 16);
    }
}
