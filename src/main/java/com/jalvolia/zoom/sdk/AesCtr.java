package com.jalvolia.zoom.sdk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-CTR keyed by the given 16-byte IV; the same call encrypts and decrypts. */
final class AesCtr {
    private final byte[] iv;

    AesCtr(byte[] iv) {
        this.iv = iv;
    }

    final byte[] crypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.iv, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }
}
