/*
 * Builds the multipart form fields for a completed verification, and alongside them a flat map of
 * the same values for logging. Optional user fields come first, then one block of fields per
 * resource with a non-empty id. Each block holds its type, its raw data and its page images. The
 * caller gets both collections as one pair.
 */
package com.velvefen.passbase_sdk.data

import com.velvefen.passbase_sdk.extension.add
import com.velvefen.passbase_sdk.model.APICompleteVerificationData
import com.velvefen.passbase_sdk.model.APIImageData
import java.io.File
import kotlin.Pair
import kotlin.Triple
import okhttp3.MediaType
import okhttp3.RequestBody

class APIMapper {

    fun mapCompleteVerification(
        email: String?,
        identityAccessKey: String?,
        country: String?,
        imageData: List<APICompleteVerificationData>
    ): Pair<List<Triple<String, String, RequestBody?>>, Map<String, String>> {
        // Keys here must be unique, so per-image entries get an index suffix. Shared keys are
        // overwritten, so a second resource replaces the first resource's type and same-index
        // image entries.
        val logMap = mutableMapOf<String, String>()
        val dataField = mutableListOf<Triple<String, String, RequestBody?>>()
        email?.let {
            dataField.add("user_email", it)
            logMap["user_email"] = it
        }
        identityAccessKey?.let {
            dataField.add("identity_access_key", it)
            logMap["identity_access_key"] = it
        }
        country?.let {
            dataField.add("country", it)
            logMap["country"] = it
        }

        // Resources with an empty id are skipped entirely, images included.
        imageData.forEach {
            // Order matters: each resource's fields are appended together, so its type, raw data
            // and files sit next to each other in the list.
            if (it.id.isNotEmpty()) {

                dataField.add("resources[][type]", it.id)
                dataField.add("resources[][resource_raw_data]", it.ocrData)

                it.imageData.forEachIndexed { index, imageData: APIImageData ->
                    if (imageData.path.isNotEmpty()) {
                        // In OkHttp 3, parse returns null for a malformed content type, and the
                        // body is then created without a media type.
                        val mediaType = MediaType.parse(imageData.contentType)
                        val file = File(imageData.path)
                        val requestBody: RequestBody = RequestBody.create(mediaType, file)
                        dataField.add("resources[][resource_files][][page]", (index + 1).toString())
                        dataField.add("resources[][resource_files][][type]", "document_image")
                        dataField.add("resources[][resource_files][][file]", imageData.name, requestBody)

                        logMap["resources[][resource_files][][page]_${index}"] = (index + 1).toString()
                        logMap["resources[][resource_files][][type]_${index}"] = "document_image"
                        logMap["resources[][resource_files][][file]_${index}"] = imageData.name
                    }
                }
                logMap["resources[][type]"] = it.id
            }
        }

        return Pair(dataField, logMap)
    }

}
