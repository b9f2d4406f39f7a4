/*
 * Resolves a picked Uri to a readable path: a file Uri returns its own path, and any other Uri has
 * its content streamed into a new file in the app cache. getFile wraps that path in a File.
 */
package com.selrivik.cavitydentalstaffagency.views.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a readable file: a file Uri is used as it is, content is copied into the
 * app's cache.
 */
public class FileUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The millisecond stamp keeps separate picks of the same name from landing in one cache
        // file.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed open, read or write gives null, which getFile passes on as a null File.
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path != null ? new File(path) : null;
    }
}
