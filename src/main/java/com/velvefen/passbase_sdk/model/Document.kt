package com.velvefen.passbase_sdk.model

import android.content.Context

class Document(val id: String,
               val iconResDropdown: Int,
               val iconResDropdownDark: Int,
               val isNeedBackSide: Boolean,
               val isBigCornerMode: Boolean,
               val stringRes: Int,
               val isMainDoc: Boolean,
               var isAvailable: Boolean = true
) {
    /**
     * The name is resolved on each call, so it follows the given context's locale.
     */
    fun name(context: Context) = context.getString(stringRes)
}
