package com.velvefen.passbase_sdk.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import android.view.View
import kotlin.math.roundToInt

class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    private var aspectRatio = 0f
    private var onMeasureCallback: (Int, Int) -> Unit = {
        _, _ -> //default empty method for callback
    }

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */

    fun setAspectRatio(width: Int, height: Int) {
        // Zero or negative sizes throw IllegalArgumentException; this also keeps the division
        // below from dividing by zero.
        require(width > 0 && height > 0) { "Size cannot be negative" }
        aspectRatio = width.toFloat() / height
        holder.setFixedSize(width, height)
        requestLayout()
    }

    fun setOnMeasureListener(action: (Int, Int) -> Unit) {
        onMeasureCallback = action
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // A ratio of 0 means setAspectRatio was never called, so the view takes the size the
        // parent offers.
        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            // Performs center-crop transformation of the camera frames
            var newWidth: Int
            var newHeight: Int
            // The ratio is inverted for portrait. For example, with 4:3 and a 1080x1920 view, it
            // becomes 0.75.
            val actualRatio = if (width > height) aspectRatio else 1f / aspectRatio
            // One side is always kept and the other grows until the ratio fits. In the example,
            // 1080 < 1440, so the result is 1440x1920, wider than the parent.
            if (width < height * actualRatio) {
                newHeight = height
                newWidth = (height * actualRatio).roundToInt()
            } else {
                newWidth = width
                newHeight = (width / actualRatio).roundToInt()
            }
            // The listener runs before setMeasuredDimension, and only when a ratio is set.
            onMeasureCallback(newWidth, newHeight)
            Log.d(this.javaClass.simpleName,"Measured dimensions set: $newWidth x $newHeight")
            setMeasuredDimension(newWidth, newHeight)
        }
    }
}
