/*
 * A ProgressBar that picks its progress drawable from the global theme when constructed and, in
 * the light theme only, tints it with the customized main color.
 */
package com.velvefen.passbase_sdk.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiCustomization
import com.velvefen.passbase_sdk.data.globalTheme
import com.velvefen.passbase_sdk.model.Theme

/**
 * Only the context-and-attributes constructor exists, which is the one used when inflating from
 * XML.
 */
class PBProgressBar(
    context: Context,
    attrs: AttributeSet
) : ProgressBar(context, attrs) {
    init {
        progressDrawable = context.getDrawable(
            when (globalTheme) {
                Theme.WHITE -> R.drawable.aic_progress_bar
                Theme.DARK -> R.drawable.aic_progress_bar_dark
            }
        )
        // The dark theme keeps the drawable's own colors, and a null `mainColor` leaves the tint
        // unchanged.
        if (globalTheme == Theme.WHITE) {
            apiCustomization.mainColor?.let { color ->
                progressTintList = ColorStateList.valueOf(color)
            }
        }
    }
}
