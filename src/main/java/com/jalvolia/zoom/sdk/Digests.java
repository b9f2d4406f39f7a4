/*
 * SHA-256 helpers: a digest over several byte arrays fed in order, lowercase hex output, and a
 * 16-byte IV cut from a salted digest.
 */
package com.jalvolia.zoom.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/** Digests for file names, IVs and keys. */
final class Digests {
    private Digests() {
    }

    static byte[] sha256(byte[][] parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Parts are concatenated with no separator, so {ab, c} and {a, bc} give the same digest.
        for (byte[] part : parts) {
            digest.update(part);
        }
        return digest.digest();
    }

    static String sha256Hex(String value) throws Exception {
        return hex(sha256(new byte[][]{value.getBytes(StandardCharsets.UTF_8)}));
    }

    static String sha256Hex(byte[] key, String suffix) throws Exception {
        return hex(sha256(new byte[][]{key, suffix.getBytes(StandardCharsets.UTF_8)}));
    }

    static byte[] deriveIv(byte[] key, String salt) throws Exception {
        // Salt goes before the key here, while Cipher.deriveKey puts the secret first. The first
        // 16 bytes match the AES block size.
        return Arrays.copyOf(sha256(new byte[][]{salt.getBytes(StandardCharsets.UTF_8), key}), 16);
    }

    static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff gives 0 to 255, so each byte prints as exactly two hex digits: -1
            // becomes ff and 10 becomes 0a.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
