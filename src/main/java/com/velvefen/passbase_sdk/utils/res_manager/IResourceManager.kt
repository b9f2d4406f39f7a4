/*
 * Lets callers fetch string resources and read a video file's duration.
 */
package com.velvefen.passbase_sdk.utils.res_manager

import java.io.File

interface IResourceManager {
    fun getString(resId: Int): String
    fun getVideoFileDuration(file: File): Long
}
