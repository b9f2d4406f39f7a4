/*
 * Holds one verification document's id, its captured images, its OCR text and whether it is the
 * main document.
 */
package com.velvefen.passbase_sdk.model

data class APICompleteVerificationData(
    var id: String,
    var imageData: MutableList<APIImageData> = mutableListOf(),
    var ocrData: String = "",
    var isMainDoc: Boolean,
) {
    override fun toString(): String {
        return "id: $id, imageData: $imageData, ocrData: $ocrData, isMainDoc: $isMainDoc"
    }
}
