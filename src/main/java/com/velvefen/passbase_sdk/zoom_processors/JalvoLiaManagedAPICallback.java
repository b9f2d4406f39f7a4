package com.velvefen.passbase_sdk.zoom_processors;

import org.json.JSONObject;

/**
 * Receives the parsed JSON reply of a face-scan server call.
 */
public interface JalvoLiaManagedAPICallback {
    void onResponse(JSONObject JSONResponse);
}
