package com.velvefen.passbase_sdk.extension

import android.graphics.Color

/**
 * alpha, from 0 to 1, is multiplied by 255 and truncated, so 0.5 gives an alpha value of 127. Red,
 * green and blue come from the receiver.
 */
internal fun Int.withAlphaComponent(alpha: Float): Int {
    return Color.argb(
        (255 * alpha).toInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}
