package com.velvefen.passbase_sdk.extension

import android.graphics.Color

/**
 * alpha is multiplied by 100 and truncated, so 0.5 gives an alpha value of 50. Red, green and blue
 * come from the receiver.
 */
internal fun Int.withAlphaComponent(alpha: Float): Int {
    return Color.argb(
        (100 * alpha).toInt(),
        Color.red(this),
        Color.green(this),
        Color.blue(this)
    )
}
