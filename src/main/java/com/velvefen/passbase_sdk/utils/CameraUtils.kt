/*
 * Picks camera output sizes and copies camera frame data into byte arrays. getPreviewOutputSize
 * reads the stream configuration map, caps sizes at the smaller of the app area and 1080p, and
 * returns the largest supported size that fits within that cap. SmartSize compares sizes by long
 * and short side, so portrait and landscape dimensions match each other. The other helpers choose
 * a 16:9 video size, copy size arrays and join two image planes.
 */
package com.velvefen.passbase_sdk.utils

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.util.Size
import android.view.Display
import java.nio.ByteBuffer

object CameraUtils {

    /**
     * The cap has long side 1920 and short side 1080, so either orientation compares the same.
     */
    private val SIZE_1080P: SmartSize = SmartSize(1920, 1080)

    fun <T>getPreviewOutputSize(
        display: Display,
        characteristics: CameraCharacteristics,
        targetClass: Class<T>,
        format: Int? = null
    ): Size {

        // Find which is smaller: screen or 1080p
        val screenSize = getAppAreaSize(display)
        // Either side reaching 1080p selects the cap: a 2340x1080 app area has long side 2340 ≥
        // 1920, so maxSize becomes 1920x1080.
        val hdScreen = (screenSize.longSide >= SIZE_1080P.longSide
                || screenSize.shortSide >= SIZE_1080P.shortSide)
        val maxSize = if (hdScreen) SIZE_1080P else screenSize

        // If image format is provided, use it to determine supported sizes; else use target class
        val config = characteristics.get(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        // Kotlin assert throws only when JVM assertions are enabled; otherwise these checks have
        // no effect.
        if (format == null)
            assert(StreamConfigurationMap.isOutputSupportedFor(targetClass))
        else
            assert(config.isOutputSupportedFor(format))
        val allSizes = if (format == null)
            config.getOutputSizes(targetClass) else config.getOutputSizes(format)

        // Get available sizes and sort them by area from largest to smallest
        val bestSize = allSizes
            .sortedWith(compareBy { it.height * it.width })
            .map { SmartSize(it.width, it.height) }
            .reversed()
            .first { it.longSide <= maxSize.longSide && it.shortSide <= maxSize.shortSide }

        // bestSize is the largest-area size within the cap on both sides. For example, with cap
        // 1920x1080 and sizes 4032x3024, 1920x1080 and 1280x720, it is 1920x1080. If no size fits,
        // first throws NoSuchElementException.
        return bestSize.size
    }

    /** Real size of the whole display */
    private fun getDisplaySmartSize(display: Display): SmartSize {
        val outPoint = Point()

        display.getRealSize(outPoint)

        return SmartSize(outPoint.x, outPoint.y)
    }

    /** Size of the area available to the app */
    private fun getAppAreaSize(display: Display): SmartSize {
        val outPoint = Point()

        display.getSize(outPoint)
        return SmartSize(outPoint.x, outPoint.y)
    }

    /** Simplified ImageSize class to compare two image sizes */
    private class SmartSize(width: Int, height: Int) {
        var size = Size(width, height)
        var longSide = size.width.coerceAtLeast(size.height)
        var shortSide = size.width.coerceAtMost(size.height)
        override fun toString() = "SmartSize(${longSide}x${shortSide})"
    }

    /**
     * Uses integer math, e.g. 1280x720: 720*16/9 = 1280 matches; with no match returns the first
     * entry, and an empty array throws.
     */
    fun chooseVideoSize(choices: Array<Size>): Size {
        for (size in choices) {
            if (size.width == size.height * 16 / 9) {
                return size
            }
        }
        return choices[0]
    }

    fun sizeToSize(sizes: Array<Size>): Array<Size> {
        val output: MutableList<Size> = mutableListOf()
        for (i in sizes.indices) {
            output.add(Size(sizes[i].width, sizes[i].height))
        }
        return output.toTypedArray()
    }

    /**
     * Appends all remaining bytes of plane 0, then of plane 2; get advances each buffer to its
     * limit, so a repeat call on the same Image returns an empty array.
     */
    fun convertYUV420888ToNV21(imgYUV420: Image): ByteArray {
        val yBuffer: ByteBuffer = imgYUV420.planes[0].buffer
        val vuBuffer: ByteBuffer = imgYUV420.planes[2].buffer
        val ySize: Int = yBuffer.remaining()
        val vuSize: Int = vuBuffer.remaining()
        val nv21 = ByteArray(ySize + vuSize)
        yBuffer.get(nv21, 0, ySize)
        vuBuffer.get(nv21, ySize, vuSize)
        return nv21
    }

}
