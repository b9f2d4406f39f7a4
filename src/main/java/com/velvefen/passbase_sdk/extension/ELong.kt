/*
 * Formats epoch milliseconds as local date and time in the device's default time zone, with no
 * offset and no milliseconds.
 */
package com.velvefen.passbase_sdk.extension

import android.text.format.DateFormat
import java.util.Calendar
import java.util.Locale

internal fun Long.toFormatDate(): String {
    val cal = Calendar.getInstance(Locale.getDefault())
    cal.timeInMillis = this
    return DateFormat.format("yyyy-MM-dd'T'HH:mm:ss", cal).toString()
}
