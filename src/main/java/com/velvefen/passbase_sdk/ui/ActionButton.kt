/*
 * Main screen button coloured from the shared apiCustomization; it starts enabled.
 */
package com.velvefen.passbase_sdk.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.velvefen.passbase_sdk.data.apiCustomization

/**
 * The screens' main button in the customization's colours; it is disabled while loading.
 */
class ActionButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    init {
        setEnable(true)
    }

    /**
     * Only setEnable recolours the button: enabled uses the main colour, disabled the disabled
     * main colour. startLoading and stopLoading toggle just isEnabled and keep whatever colours
     * are already set.
     */
    fun setEnable(enable: Boolean) {
        isEnabled = enable
        setBackgroundColor(if (enable) apiCustomization.getMainColor(context) else apiCustomization.getMainDisableColor(context))
        setTextColor(apiCustomization.getBtnTextColor(context))
    }

    fun startLoading() {
        isEnabled = false
    }

    fun stopLoading(enable: Boolean = true) {
        isEnabled = enable
    }
}
