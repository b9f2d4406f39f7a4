/*
 * Runs one face-map enrollment. The constructor fetches a session token and launches the Zoom
 * session with this object as its processor. When the session hands back its result, the face map
 * is posted to the enrollment endpoint, and the server's answer decides whether the session
 * succeeds, retries or cancels. Afterwards, isSuccess reports the outcome. State is shared through
 * ZoomGlobalState and the single HTTP client in NetworkingHelpers.
 */
package com.velvefen.passbase_sdk.zoom_processors;

import android.content.Context;

import com.jalvolia.zoom.sdk.ZoomCustomization;
import com.jalvolia.zoom.sdk.ZoomFaceMapProcessor;
import com.jalvolia.zoom.sdk.ZoomFaceMapResultCallback;
import com.jalvolia.zoom.sdk.ZoomSessionActivity;
import com.jalvolia.zoom.sdk.ZoomSessionResult;
import com.jalvolia.zoom.sdk.ZoomSessionStatus;
import com.velvefen.passbase_sdk.R;
import com.velvefen.passbase_sdk.data.APILog;

import org.json.JSONObject;

public class EnrollmentProcessor extends Processor implements ZoomFaceMapProcessor {
    public static String BUNDLE_NAME = "";
    public static String AUTH_KEY = "";
    public static Runnable error400Callback = new Runnable() {
        @Override
        public void run() {

        }
    };
    ZoomSessionResult latestZoomSessionResult;
    ZoomFaceMapResultCallback zoomFaceMapResultCallback;
    /**
     * Becomes true only in the Succeed branch. It stays false after a retry, a cancel or a session
     * that did not complete.
     */
    private boolean _isSuccess = false;
    private Context context = null;

    /**
     * The token arrives on OkHttp's callback thread, and the session is launched from there. If
     * the token request fails, the caller's error callback runs instead and no session starts.
     */
    public EnrollmentProcessor(Context context, final Processor.SessionTokenErrorCallback sessionTokenErrorCallback) {
        ZoomGlobalState.isRandomUsernameEnrolled = false;
        this.context = context;
        NetworkingHelpers.getSessionToken(new NetworkingHelpers.SessionTokenCallback() {
            @Override
            public void onResponse(String sessionToken) {
                ZoomSessionActivity.createAndLaunchZoomSession(context, EnrollmentProcessor.this, sessionToken);
            }

            @Override
            public void onError() {
                sessionTokenErrorCallback.onError();
            }
        });
    }

    @Override
    public boolean isSuccess() {
        return _isSuccess;
    }

    @Override
    public void processZoomSessionResultWhileZoomWaits(ZoomSessionResult zoomSessionResult, final ZoomFaceMapResultCallback zoomFaceMapResultCallback) {
        latestZoomSessionResult = zoomSessionResult;
        this.zoomFaceMapResultCallback = zoomFaceMapResultCallback;
        // Drops any earlier tagged enrollment request that is still queued or running, so a stale
        // response cannot act on this session's callback.
        NetworkingHelpers.cancelPendingRequests();
        // A session that did not complete successfully is cancelled without any server call, and
        // the stored callback is cleared.
        if (zoomSessionResult.getStatus() != ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            zoomFaceMapResultCallback.cancel();
            this.zoomFaceMapResultCallback = null;
            NetworkingHelpers.sendLog("zoom_closed", APILog.APILogType.DEBUG, "");
            return;
        }
        NetworkingHelpers.getEnrollmentResponseFromZoomServer(zoomSessionResult, zoomFaceMapResultCallback, new JalvoLiaManagedAPICallback() {
            public void onResponse(JSONObject JSONResponse) {
                // Succeed also overrides the result screen message and resets the enrollment flag
                // before calling succeed. Retry asks the session to retry, and any other step
                // cancels it.
                UXNextStep nextStep = ServerResultHelpers.getEnrollmentNextStep(JSONResponse);
                if (nextStep == UXNextStep.Succeed) {
                    _isSuccess = true;
                    ZoomCustomization.overrideResultScreenSuccessMessage = context.getString(R.string.jalvolia_liveness_passed);
                    ZoomGlobalState.isRandomUsernameEnrolled = false;
                    zoomFaceMapResultCallback.succeed();
                } else if (nextStep == UXNextStep.Retry) {
                    zoomFaceMapResultCallback.retry();
                } else {
                    zoomFaceMapResultCallback.cancel();
                }
            }
        });
    }
}
