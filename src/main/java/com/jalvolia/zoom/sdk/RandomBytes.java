package com.jalvolia.zoom.sdk;

import java.security.SecureRandom;

/** Random keys and padding. */
final class RandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomBytes() {
    }

    /** Random bytes, at least min and fewer than max of them. */
    static byte[] bytes(int min, int max) {
        byte[] bytes = new byte[min + RANDOM.nextInt(Math.max(1, max - min))];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** Random hex padding of min to max-1 characters. */
    static String hexPadding(int min, int max) {
        return Digests.hex(bytes(min, max)).substring(0, min + RANDOM.nextInt(Math.max(1, max - min)));
    }
}
