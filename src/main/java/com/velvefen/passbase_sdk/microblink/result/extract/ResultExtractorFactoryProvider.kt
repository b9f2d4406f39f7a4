package com.velvefen.passbase_sdk.microblink.result.extract

import android.content.Context
import com.microblink.entities.recognizers.Recognizer

/**
 * Holds the factory that turns recognizers into result entries; set it before get is called.
 */
object ResultExtractorFactoryProvider {
    private var factory: ResultExtractorFactory? = null

    fun set(factory: ResultExtractorFactory) {
        this.factory = factory
    }

    fun get(): ResultExtractorFactory = factory ?: throw IllegalStateException("ResultExtractorFactory is not set")
}

interface ResultExtractorFactory {
    fun createExtractor(recognizer: Recognizer<*>): ResultExtractor
}

interface ResultExtractor {
    fun extractData(context: Context, recognizer: Recognizer<*>): List<RecognitionResultEntry>
}
