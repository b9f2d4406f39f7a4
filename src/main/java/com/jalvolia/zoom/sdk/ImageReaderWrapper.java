/*
 * Receives camera frames through an ImageReader surface and gives each one to the current Code
 * callback as an NV21 byte array along with the configured size. The reader holds at most two
 * images. onImageAvailable takes only the newest one and closes it after conversion so the reader
 * can fill it again. release() clears the callback before closing the reader.
 */
package com.jalvolia.zoom.sdk;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;

import java.nio.ByteBuffer;

/** Wraps an ImageReader and hands each YUV frame on as NV21 bytes. */
final class ImageReaderWrapper implements ImageReader.OnImageAvailableListener {
    private final ImageReader reader;
    private final Size size;
    private Code callback;

    ImageReaderWrapper(Context context, Size size) {
        this.size = size;
        this.reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        // A null handler makes ImageReader deliver callbacks on the constructing thread's looper.
        this.reader.setOnImageAvailableListener(this, null);
    }

    final Surface getSurface() {
        return this.reader.getSurface();
    }

    final void setCallback(Code callback) {
        this.callback = callback;
    }

    final void release() {
        this.callback = null;
        this.reader.close();
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        // acquireLatestImage drops any older queued image, so a slow callback skips frames instead
        // of falling behind.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            return;
        }
        // Copied to a local so a release() between the check and the call cannot cause a null
        // dereference.
        Code code = this.callback;
        if (code != null) {
            code.onImageAvailable(toNv21(image), this.size);
        }
        image.close();
    }

    private static byte[] toNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // A 640x480 frame gives 460800 bytes: 307200 of luma, then 240 rows of 320 V/U pairs, or
        // 153600 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            // Each row is located by the plane's row stride, so any padding past width bytes is
            // skipped.
            y.position(row * planes[0].getRowStride());
            y.get(out, row * width, width);
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int pos = width * height;
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                // The offset comes from plane 1's strides and is used to read both the V and the U
                // buffers. Each output pair is written V first, then U, which is NV21 order.
                int index = row * planes[1].getRowStride() + col * planes[1].getPixelStride();
                out[pos++] = v.get(index);
                out[pos++] = u.get(index);
            }
        }
        return out;
    }

    interface Code {
        void onImageAvailable(byte[] data, Size size);
    }
}
