package com.velvefen.passbase_sdk.zoom_processors;

import org.json.JSONObject;

/**
 * Reads the face-scan server's replies: {"meta": {"ok", "code", "message"}, "data": {...}}.
 */
public class ServerResultHelpers {
    /**
     * A request the server refused (meta.ok false, or no data) cancels. An enrollment that was stored
     * with liveness proven (livenessStatus 0) succeeds; one without proven liveness is retried.
     */
    public static UXNextStep getEnrollmentNextStep(JSONObject JSONResponse) {
        JSONObject meta = JSONResponse.optJSONObject("meta");
        JSONObject data = JSONResponse.optJSONObject("data");
        if (meta == null || !meta.optBoolean("ok") || data == null) {
            return UXNextStep.Cancel;
        }
        if (data.optBoolean("isEnrolled") && data.optInt("livenessStatus", -1) == 0) {
            return UXNextStep.Succeed;
        }
        return UXNextStep.Retry;
    }
}
