/*
 * Builds an extractor that packs a BlinkID combined recognizer's MRZ fields and document data
 * match into one JSON string, returned as a one-entry list. The recognizer passed to extractData
 * decides the outcome.
 */
package com.velvefen.passbase_sdk.microblink.result.extract.blinkidcustom

import android.content.Context
import com.microblink.entities.recognizers.Recognizer
import com.microblink.entities.recognizers.blinkid.generic.BlinkIdCombinedRecognizer
import com.velvefen.passbase_sdk.microblink.result.extract.RecognitionResultEntry
import com.velvefen.passbase_sdk.microblink.result.extract.ResultExtractor
import com.velvefen.passbase_sdk.microblink.result.extract.ResultExtractorFactory
import org.json.JSONObject

/**
 * Gives the whole combined result as one JSON entry, "total_result":
 * {"data": {"result": {"documentDataMatch", "mrzData": {...}}}}. Other recognizers give no entries.
 */
class BlinkIdCustomResultExtractorFactory : ResultExtractorFactory {

    override fun createExtractor(recognizer: Recognizer<*>): ResultExtractor = object : ResultExtractor {
        override fun extractData(context: Context, recognizer: Recognizer<*>): List<RecognitionResultEntry> {
            // Any other recognizer type yields an empty list rather than an error.
            if (recognizer !is BlinkIdCombinedRecognizer) return emptyList()
            val result = recognizer.result
            val mrz = result.mrzResult
            // Enum values are stored by constant name. Under org.json, putting a null value leaves
            // that key out of the object.
            val mrzData = JSONObject()
                .put("documentType", mrz.documentType.name)
                .put("documentCode", mrz.documentCode)
                .put("issuer", mrz.issuer)
                .put("documentNumber", mrz.documentNumber)
                .put("primaryId", mrz.primaryId)
                .put("secondaryId", mrz.secondaryId)
                .put("nationality", mrz.nationality)
                .put("dateOfBirth", mrz.dateOfBirth)
                .put("sex", mrz.sex)
                .put("dateOfExpiry", mrz.dateOfExpiry)
            // The fields nest as data.result.mrzData, so a reader goes three levels down to reach
            // a field like documentNumber.
            val json = JSONObject().put(
                "data", JSONObject().put(
                    "result", JSONObject()
                        .put("documentDataMatch", result.documentDataMatch.name)
                        .put("mrzData", mrzData)
                )
            )
            // toString gives compact JSON with no line breaks.
            return listOf(RecognitionResultEntry("total_result", json.toString()))
        }
    }
}
