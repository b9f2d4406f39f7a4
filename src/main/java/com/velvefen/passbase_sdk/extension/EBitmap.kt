/*
 * Saves a bitmap to app storage off the main thread: the bitmap is turned a quarter turn, fitted
 * by scaleDown into a 1500-pixel box and written as PNG. The callback then gets the file path and
 * the in-memory sizes before and after, in millions of bytes.
 */
package com.velvefen.passbase_sdk.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.velvefen.passbase_sdk.data.APILog
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun Bitmap.save(context: Context, name: String, onDone: (String, Double, Double) -> Unit) {
    APILog().addToFileLog("Bitmap save $name")
    val byteCount = byteCount.toDouble()
    val mbCount = byteCount / 1000000
    var byteCountAfter = 0.0
    GlobalScope.launch {
        val absolutePath = File(context.filesDir, name).absolutePath
        val fos = FileOutputStream(absolutePath)
        val m = Matrix()
        m.postRotate(90f)

        val bmp = Bitmap.createBitmap(this@save, 0, 0, width, height, m, false)
        scaleDown(bmp, 1500f)?.let {
            byteCountAfter = it.byteCount.toDouble()
            it.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }

        fos.close()
        // Runs on the coroutine's background thread; the after-size stays 0.0 if no scaled bitmap
        // was produced.
        onDone(absolutePath, mbCount, byteCountAfter / 1000000)
    }

}

/**
 * Takes the smaller ratio so the longer side lands exactly on maxImageSize: 3000x4000 gives 0.5
 * and 0.375, hence 1125x1500; smaller images are enlarged the same way.
 */
internal fun scaleDown(realImage: Bitmap, maxImageSize: Float): Bitmap? {
    val ratioX = maxImageSize / realImage.width
    val ratioY = maxImageSize / realImage.height
    val ratio = ratioX.coerceAtMost(ratioY)
    val width = (ratio * realImage.width).roundToInt()
    val height = (ratio * realImage.height).roundToInt()

    return Bitmap.createScaledBitmap(
        realImage, width, height,
        false
    )

}
