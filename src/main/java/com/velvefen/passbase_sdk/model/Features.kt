/*
 * Toggles for the liveness and face-match checks. Both can be changed after construction.
 */
package com.velvefen.passbase_sdk.model

data class Features(
    var liveness: Boolean,
    var facematch: Boolean
)
