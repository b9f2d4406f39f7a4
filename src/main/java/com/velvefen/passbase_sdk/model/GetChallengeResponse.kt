/*
 * Holds a challenge's id, type and parameters, and any of them may be null.
 */
package com.velvefen.passbase_sdk.model

data class GetChallengeResponse(
    var id: String?,
    var type: String?,
    var parameters: ChallengeParameters?
)
