/*
 * Describes selectable document types and looks them up in an array by id, ignoring case.
 */
package com.velvefen.passbase_sdk.model

import android.content.Context
import com.velvefen.passbase_sdk.extension.toLowerCaseA

class Document(val id: String,
               val iconResDropdown: Int,
               val iconResDropdownDark: Int,
               val isNeedBackSide: Boolean,
               val isBigCornerMode: Boolean,
               val stringRes: Int,
               val isMainDoc: Boolean,
               var isAvailable: Boolean = true
) {
    fun name(context: Context) = context.getString(stringRes)
}

/**
 * Returns the back-side flag of the first document whose id matches; a null or unknown id gives
 * false.
 */
fun Array<Document>.isNeedBack (id: String?): Boolean {
    this.forEach { document ->
        if (document.id.toLowerCaseA() == id?.toLowerCaseA()) return document.isNeedBackSide
    }

   return false
}

/**
 * Returns null when id is null or no document matches; otherwise the localized name from
 * stringRes.
 */
fun Array<Document>.getName(context: Context, id: String?): String? {
   return this.firstOrNull { document ->
        document.id.toLowerCaseA() == id?.toLowerCaseA()
    }?.name(context)
}
