package com.jalvolia.zoom.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/** Digests for file names, IVs and keys. */
final class S {
    private S() {
    }

    static byte[] ˏ(byte[][] parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            digest.update(part);
        }
        return digest.digest();
    }

    static String ˏ(String value) throws Exception {
        return hex(ˏ(new byte[][]{value.getBytes(StandardCharsets.UTF_8)}));
    }

    static String ˎ(byte[] key, String suffix) throws Exception {
        return hex(ˏ(new byte[][]{key, suffix.getBytes(StandardCharsets.UTF_8)}));
    }

    static byte[] ॱ(byte[] key, String salt) throws Exception {
        return Arrays.copyOf(ˏ(new byte[][]{salt.getBytes(StandardCharsets.UTF_8), key}), 16);
    }

    static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
