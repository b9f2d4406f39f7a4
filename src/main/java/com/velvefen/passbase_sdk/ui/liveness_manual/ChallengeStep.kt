/*
 * Four stages a manual liveness challenge can be in; no behavior is attached here.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

enum class ChallengeStep {
    INITIAL,
    FIRST_CHALLENGE,
    NEXT_CHALLENGE,
    LOADING
}
