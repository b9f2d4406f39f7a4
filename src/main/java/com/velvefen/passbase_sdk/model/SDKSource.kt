/*
 * Integer codes for the host platform, each with a display name. Unknown codes fall back to
 * "Android".
 */
package com.velvefen.passbase_sdk.model

class SDKSource {
    companion object {

        const val ANDROID = 1
        const val RN = 2
        const val FLUTTER = 3

        fun getName(field: Int) : String {
            return when(field) {
                RN -> "RN"
                FLUTTER -> "Flutter"
                else -> "Android"
            }
        }
    }
}
