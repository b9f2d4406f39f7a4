/*
 * Implements the resource interface on top of an Android Context, and instances come only from the
 * companion factory because the constructor is private. Strings come straight from the Context.
 * Video durations are read with a MediaMetadataRetriever, which is released on every path.
 */
package com.velvefen.passbase_sdk.utils.res_manager

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import java.io.File

class ResourceManager private constructor(private val context: Context) : IResourceManager {

    companion object {
        fun create(context: Context) = ResourceManager(context)
    }

    override fun getString(resId: Int): String = context.getString(resId)

    override fun getVideoFileDuration(file: File): Long {
        // The result is the duration metadata in milliseconds. It is 0 when the key is missing or
        // when any exception is thrown, such as for an unreadable file or a value that toLong
        // cannot parse.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.fromFile(file))
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            time?.toLong() ?: 0
        } catch (ignored: Exception) {
            0
        } finally {
            retriever.release()
        }
    }
}
