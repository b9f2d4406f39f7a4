package com.jalvolia.zoom.sdk;

/** What the face analysis made of one frame: guidance, or the finished face map and audit trail. */
final class ResultData {
    final FeedbackState feedbackState;
    final boolean complete;
    final byte[] faceMap;
    final String[] auditTrail;
    final String[] lowQualityAuditTrail;

    ResultData(FeedbackState feedbackState) {
        this.feedbackState = feedbackState;
        this.complete = false;
        this.faceMap = null;
        this.auditTrail = null;
        this.lowQualityAuditTrail = null;
    }

    ResultData(byte[] faceMap, String[] auditTrail, String[] lowQualityAuditTrail) {
        this.feedbackState = FeedbackState.HOLD_STEADY;
        this.complete = true;
        this.faceMap = faceMap;
        this.auditTrail = auditTrail;
        this.lowQualityAuditTrail = lowQualityAuditTrail;
    }
}
