/*
 * Formats a Date as an ISO 8601 timestamp in UTC, with milliseconds.
 */
package com.velvefen.passbase_sdk.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * UTC, for example 2020-05-04T10:15:30.000Z.
 */
internal fun Date.toStringInISO8601(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        // Without this, local time would carry the Z.
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(this)
