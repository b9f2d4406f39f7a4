/*
 * Loads a whole private app file into memory, with a variant that passes the bytes through AesCtr.
 * openFileInput reads from the app's private files directory.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads app files, optionally decrypting them (see AesCtr). */
final class AppFiles {
    private AppFiles() {
    }

    static byte[] read(Context context, String fileName) throws IOException {
        try (InputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at end of stream. The stream is closed
            // by try-with-resources even when read throws.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] readDecrypted(Context context, String fileName, byte[] iv) throws Exception {
        // Reads the full file first, then hands it to an AesCtr built from iv. An IOException from
        // a missing file propagates unchanged.
        return new AesCtr(iv).crypt(read(context, fileName));
    }
}
