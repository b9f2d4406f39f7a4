/*
 * Small String helpers for email checks, locale-aware lowercasing, hex-to-color conversion and
 * forwarding text to APILog.
 */
package com.velvefen.passbase_sdk.extension

import android.graphics.Color
import android.util.Patterns

import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.APILog.APILogType

import java.util.Locale

internal fun String.isEmail(): Boolean = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
internal fun String.toLowerCaseA(): String = lowercase(Locale.getDefault())
/**
 * Returns null instead of throwing on any parse failure; an empty string fails at first() and a
 * string too short for substring(7, 9) fails there.
 */
internal fun String.fromHEXtoColorInt(): Int? {
    try {
        var hex = this
        if (hex.first() != '#') hex = "#$hex"
        // A six-digit value gains an opaque alpha, e.g. 336699 becomes #336699ff and then
        // #ff336699.
        if (hex.length < 8) hex += "ff"
        // Move the trailing alpha pair to the front: #RRGGBBAA -> #AARRGGBB
        hex = "#" + hex.substring(7, 9) + hex.substring(1, 7)
        val color = Color.parseColor(hex)
        APILog().addToFileLog("fromHEXtoColorInt from $this to $color")
        return color
    } catch (ex: Exception) {
        APILog().sendMessage("fromHEXtoColorInt from $this error ${ex.message}", APILogType.WARNING)
        return null
    }
}

fun String.sendApiLog(type: APILogType = APILogType.DEBUG) {
    APILog().sendMessage(this, type)
}

fun String.sendApiFileLog() {
    APILog().addToFileLog(this)
}
