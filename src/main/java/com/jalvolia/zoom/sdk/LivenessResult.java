/*
 * The three possible states of a liveness check.
 */
package com.jalvolia.zoom.sdk;

enum LivenessResult {
    LIVENESS_UNDETERMINED,
    LIVENESS_NOT_CALCULATED,
    LIVENESS_DETERMINED
}
