package com.velvefen.passbase_sdk.microblink.result.extract

import android.content.Context
import android.util.Base64
import androidx.annotation.StringRes

/**
 * One extracted value of a recognition result, under its key.
 */
class RecognitionResultEntry(val key: String, val value: String) {

    /**
     * Builds entries whose keys are string resources.
     */
    class Builder(private val context: Context) {
        fun build(@StringRes key: Int, value: Int) = RecognitionResultEntry(context.getString(key), value.toString())

        fun build(@StringRes key: Int, value: ByteArray) =
            RecognitionResultEntry(context.getString(key), Base64.encodeToString(value, Base64.NO_WRAP))
    }
}
