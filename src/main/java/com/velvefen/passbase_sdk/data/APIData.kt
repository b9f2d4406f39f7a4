/*
 * Holds request and session values plus a list of captured document image sets, each flagged as
 * main or additional. The two existence checks walk that list, use documents.isNeedBack to decide
 * whether a document needs more than one image, and confirm each image path exists on disk. The
 * other methods find or drop entries by the main flag.
 */
package com.velvefen.passbase_sdk.data

import com.velvefen.passbase_sdk.model.APICompleteVerificationData
import com.velvefen.passbase_sdk.model.Document
import com.velvefen.passbase_sdk.model.Features
import com.velvefen.passbase_sdk.model.isNeedBack
import java.io.File

data class APIData(
    var apiKey: String = "",
    var email: String = "",
    var isPrefillEmail: Boolean = false,
    var country: String = "",
    var identityAccessToken: String? = null,
    var identityAccessKey: String? = null,
    var sessionId: String = "",
    var zoomFacemapId: String = "",
    var selecdedDoc: Document? = null,
    var features: Features = Features(false, false),
    var apiDocData: MutableList<APICompleteVerificationData> = mutableListOf(),
    var constentTimestamp: String? = null,
    var organization: String? = null
) {

    // A missing file in any matching document gives false
    fun isAddDocExist(): Boolean {
        // The result starts false and turns true only when some additional document matches one of
        // the two patterns below. Documents that match neither, such as a two-sided type with one
        // image, are skipped rather than failing.
        if (apiDocData.isEmpty()) return false
        var result = false
        for (doc in apiDocData) {
            // Only additional documents, not the main one, are checked.
            val isAdditional = !doc.isMainDoc
            val needBack = documents.isNeedBack(doc.id)
            val docCount = doc.imageData.size
            // Example: one front-only additional document with one existing file gives true, even
            // if another additional document needing a back has only one image.
            if (!needBack && docCount == 1 && isAdditional) {
                if (!File(doc.imageData.first().path).exists()) return false
                result = true
            } else if (needBack && docCount > 1 && isAdditional) {
                var exists = true
                doc.imageData.forEach {
                    if (!File(it.path).exists()) {
                        exists = false
                    }
                }
                if (!exists) return false
                result = true
            }
        }
        return result
    }

    // A missing file in any matching document gives false
    fun isDocsExists(): Boolean {
        if (apiDocData.isEmpty()) return false
        // Unlike isAddDocExist, main documents are counted too, and an empty image list on the
        // first entry gives false at once.
        if (apiDocData.first().imageData.isEmpty()) return false
        var result = false
        for (doc in apiDocData) {
            val needBack = documents.isNeedBack(doc.id)
            val docCount = doc.imageData.size
            if (needBack && docCount > 1) {
                var exists = true
                doc.imageData.forEach {
                    if (!File(it.path).exists()) {
                        exists = false
                    }
                }
                if (!exists) return false
                result = true
            } else if (!needBack && docCount == 1) {
                if (!File(doc.imageData.first().path).exists()) return false
                result = true
            }
        }
        return result
    }

    /**
     * Only the first match is returned when several entries share the flag.
     */
    fun getMainDocId(): String? = apiDocData.firstOrNull { it.isMainDoc }?.id

    fun getAddDocId(): String? = apiDocData.firstOrNull { !it.isMainDoc }?.id

    fun removeMainDocs() {
        apiDocData.removeAll { it.isMainDoc }
    }

    fun removeAddDocs() {
        apiDocData.removeAll { !it.isMainDoc }
    }

    override fun toString(): String {
        return "apikey $apiKey| email $email| country $country|" +
                " identityAccessKey $identityAccessToken"
    }
}
