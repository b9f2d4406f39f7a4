/*
 * Carries optional challenge settings; isValid reports true only when distance, timeout and
 * validationDuration are all non-null.
 */
package com.velvefen.passbase_sdk.model

data class ChallengeParameters(
    var distance: String?,
    var timeout: Int?,
    var validationDuration: Double?,
) {
    override fun toString(): String {
        return "distance:$distance timeout:$timeout validationDuration:$validationDuration"
    }

    fun isValid() = distance != null && timeout != null && validationDuration != null
}
