/*
 * Describes one captured image by file path and name, with a back-side flag and PNG as the default
 * content type.
 */
package com.velvefen.passbase_sdk.model

data class APIImageData(
    val path: String,
    val isBackSide: Boolean,
    val name: String,
    val contentType: String = "image/png",
) {
    override fun toString(): String {
        return "path: $path, isBack: $isBackSide, name: $name, contentType: $contentType"
    }
}
