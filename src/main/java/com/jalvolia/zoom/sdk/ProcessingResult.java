/*
 * The three outcomes of processing: success, timeout, or not yet finished.
 */
package com.jalvolia.zoom.sdk;

enum ProcessingResult {
    PROCESSING_COMPLETE_SUCCESS,
    PROCESSING_COMPLETE_TIMED_OUT,
    PROCESSING_NOT_COMPLETE
}
