/*
 * Reads and writes whole files sealed with AES-GCM under a caller-supplied key. writeEncrypted
 * draws a fresh random 12-byte nonce on each write and stores it ahead of the ciphertext and
 * 16-byte tag. readEncrypted takes the first 12 bytes as the nonce and decrypts the rest, so both
 * sides must share this layout and the key.
 */
package com.jalvolia.zoom.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Files kept encrypted with AES-GCM: a 12-byte nonce, then the ciphertext. */
final class FileCrypto {
    private FileCrypto() {
    }

    static byte[] readEncrypted(File file, byte[] key) throws Exception {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read can return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends.
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
        }
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        // Uses a 128-bit tag and takes the nonce from data offset 0, length 12. A file shorter
        // than 12 bytes makes the GCMParameterSpec constructor throw IllegalArgumentException.
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        // doFinal checks the tag and throws AEADBadTagException if the key is wrong or the file
        // was altered.
        return cipher.doFinal(Arrays.copyOfRange(data, 12, data.length));
    }

    static void writeEncrypted(File file, byte[] key, byte[] data) throws Exception {
        byte[] nonce = new byte[12];
        // A new nonce for each write means a key is never paired twice with the same nonce, as GCM
        // requires.
        new SecureRandom().nextBytes(nonce);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] encrypted = cipher.doFinal(data);
        try (OutputStream out = new FileOutputStream(file)) {
            // The nonce is written first, at the offset readEncrypted reads it from.
            out.write(nonce);
            out.write(encrypted);
        }
    }
}
