/*
 * Screen contract adding setDocList, which fills the document choices.
 */
package com.velvefen.passbase_sdk.ui.identity_document_check

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface IdentityDocumentView : PassbaseDefaultView {
    fun setDocList()
}
