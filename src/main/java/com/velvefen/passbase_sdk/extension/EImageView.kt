/*
 * Shows a blurred, half-size copy of a bitmap with a transparent hole in its centre. The image
 * work runs on the IO dispatcher, then the result is set and the callback run back on the main
 * thread.
 */
package com.velvefen.passbase_sdk.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal fun ImageView.setBlurBitmap(bitmap: Bitmap?, action: () -> Unit) {
    // A null bitmap does nothing, and action is then never called.
    bitmap?.let {
        GlobalScope.launch(Dispatchers.Main) {
            val btm = async(Dispatchers.IO) {
                // Halving each side, e.g. 800x600 to 400x300, quarters the pixels the blur has to
                // process.
                val smallBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * 0.5F).roundToInt(),
                    (bitmap.height * 0.5F).roundToInt(),
                    false
                )
                val outBitmap = Bitmap.createBitmap(smallBitmap)

                // The RenderScript context, the script and both allocations are destroyed once the
                // result is copied out, so each call builds and frees its own.
                val rsBlur: RenderScript = RenderScript.create(context)
                val blurScript = ScriptIntrinsicBlur.create(rsBlur, Element.U8_4(rsBlur))
                val inAllocation = Allocation.createFromBitmap(rsBlur, smallBitmap)
                val outAllocation = Allocation.createFromBitmap(rsBlur, outBitmap)
                // A radius of 1 gives only a light blur; ScriptIntrinsicBlur accepts values above
                // 0 up to 25.
                blurScript.setRadius(1F)
                blurScript.setInput(inAllocation)
                blurScript.forEach(outAllocation)
                outAllocation.copyTo(outBitmap)
                inAllocation.destroy()
                outAllocation.destroy()
                blurScript.destroy()
                rsBlur.destroy()
                val canvas = Canvas(outBitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.FILL
                    color = Color.WHITE
                    // CLEAR erases whatever is drawn, so the circle ends up fully transparent; its
                    // radius is a quarter of the width, e.g. 100 pixels on a 400-pixel image.
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                canvas.drawCircle(
                    outBitmap.width / 2f,
                    outBitmap.height / 2f,
                    outBitmap.width / 4f,
                    paint
                )

                return@async outBitmap
            }
            setImageBitmap(btm.await())
            action()
        }
    }

}
