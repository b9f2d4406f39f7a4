/*
 * A button that hooks itself into shared companion callbacks, so calling onChangeColor or
 * onChangeTypeface restyles it.
 */
package com.velvefen.passbase_sdk

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The "verify me" button the host app puts in its layout; the settings restyle it. */
class PassbaseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    /**
     * Each new button overwrites both callbacks, so only the most recently created one follows
     * later changes. Before any button exists, they do nothing.
     */
    init {
        onChangeColor = { background, text ->
            setBackgroundColor(background)
            setTextColor(text)
        }
        onChangeTypeface = { typeface = it }
    }

    companion object {
        val COLOR_BG = Color.rgb(0x00, 0x45, 0xFF)
        val COLOR_TXT = Color.WHITE
        var onChangeColor: (bg: Int, text: Int) -> Unit = { _, _ -> }
        var onChangeTypeface: (Typeface) -> Unit = {}
    }
}
