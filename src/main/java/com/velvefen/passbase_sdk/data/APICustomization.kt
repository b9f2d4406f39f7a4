/*
 * Carries theme colors and a font, filled from a JSON string by setCustomizationData and read
 * through getters. Once that method has run, mainColor is non-null, so getMainColor and
 * getMainDisableColor no longer fall back to resources.
 */
package com.velvefen.passbase_sdk.data

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.velvefen.passbase_sdk.R

data class APICustomization(
    var mainColor: Int? = null,
    var buttonColor: Int? = null,
    var fontFamilyId: Int? = null,
    var fontFamily: Typeface? = null
) {

    override fun toString(): String {
        return "APICustomization $mainColor $buttonColor $fontFamilyId"
    }

    fun setCustomizationData(json: String?, context: Context?) {
        val data = Parse.getAPICustomization(json)
        var mColor = Color.rgb(0x00, 0x45, 0xFF)
        // Missing parsed values fall back: mainColor to mColor and buttonColor to -1, while
        // fontFamilyId is copied as is.
        mainColor = data.mainColor ?: mColor
        buttonColor = data.buttonColor ?: -1
        fontFamilyId = data.fontFamilyId
        // A font is loaded only when both a context and an id are present; otherwise fontFamily
        // keeps its old value.
        context?.let { cont ->
            fontFamilyId?.let {
                fontFamily = ResourcesCompat.getFont(cont, it)
            }
        }
    }

    fun getMainColor(context: Context): Int = mainColor ?: ContextCompat.getColor(context, R.color.action_btn_back)

    // Derives a lighter, desaturated variant of the main color in HSV space
    fun getMainDisableColor(context: Context): Int =
        mainColor?.let {
            val hsv = FloatArray(3) { 0f }
            Color.RGBToHSV(Color.red(it), Color.green(it), Color.blue(it), hsv)
            // Example: saturation 1.0 and value 0.5 become 0.26 and 1.0, with the hue 8 degrees
            // lower.
            hsv[0] -= 8f
            hsv[1] -= 0.74f
            hsv[2] += 0.5f
            Color.HSVToColor(hsv)
        }
            ?:
            ContextCompat.getColor(context, R.color.action_btn_back_disable)

    /**
     * The remaining getters always read fixed color resources.
     */
    fun getBtnTextColor(context: Context) = ContextCompat.getColor(context, R.color.action_btn_text)

    fun getInputTextColor(context: Context) = ContextCompat.getColor(context, R.color.text_input)

    fun getBackgroundColor(context: Context) = ContextCompat.getColor(context, R.color.background)

    fun getSubTitleColor(context: Context) = ContextCompat.getColor(context, R.color.text_add)

}
