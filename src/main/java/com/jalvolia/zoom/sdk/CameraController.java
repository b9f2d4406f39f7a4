/*
 * Static bookkeeping for capture sessions. sessionStarted adds a session and resets liveness to
 * undetermined and processing to not complete. sessionEnded removes it and, only when a face map
 * was made, marks liveness determined and processing successful. The results stay as the last
 * session left them, and sessionAttempted never returns to false.
 */
package com.jalvolia.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

/** Keeps track of the running capture sessions and what the last one came to. */
final class CameraController {
    private static final List<Object> activeSessions = new ArrayList<>();
    private static boolean sessionAttempted = false;
    private static LivenessResult livenessResult = LivenessResult.LIVENESS_NOT_CALCULATED;
    private static ProcessingResult processingResult = ProcessingResult.PROCESSING_NOT_COMPLETE;

    private CameraController() {
    }

    static List<Object> getActiveSessions() {
        // Returns the tracked list itself, not a copy, so callers that change it change the
        // tracked sessions.
        return activeSessions;
    }

    static void sessionStarted(Object session) {
        activeSessions.add(session);
        sessionAttempted = true;
        livenessResult = LivenessResult.LIVENESS_UNDETERMINED;
        processingResult = ProcessingResult.PROCESSING_NOT_COMPLETE;
    }

    static void sessionEnded(Object session, boolean faceMapMade) {
        // remove matches by equals and removes only the first match; an unknown session leaves the
        // list unchanged.
        activeSessions.remove(session);
        if (faceMapMade) {
            livenessResult = LivenessResult.LIVENESS_DETERMINED;
            processingResult = ProcessingResult.PROCESSING_COMPLETE_SUCCESS;
        }
    }

    static boolean wasSessionAttempted() {
        return sessionAttempted;
    }

    static LivenessResult getLivenessResult() {
        return livenessResult;
    }

    static ProcessingResult getProcessingResult() {
        return processingResult;
    }

    /** The report label for a device identity: empty when there is none. */
    static String getDeviceKey(String identity) {
        try {
            // Takes the first 16 hex characters of the SHA-256 digest, that is 64 bits. A null or
            // empty identity, or any exception from hashing, gives an empty label.
            return identity == null || identity.isEmpty() ? "" : Cipher.hash(identity).substring(0, 16);
        } catch (Exception e) {
            return "";
        }
    }
}
