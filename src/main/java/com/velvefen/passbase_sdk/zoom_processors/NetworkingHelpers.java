/*
 * Makes the HTTP calls around a Zoom session on one shared OkHttp client: fetching a session
 * token, posting a face map for enrollment, cancelling enrollment posts and sending debug logs.
 * Requests are enqueued asynchronously and answer through callbacks on OkHttp's worker threads.
 * Enrollment posts carry a fixed tag so cancelPendingRequests can find them. Both failure handlers
 * ignore failures whose message equals the cancellation text, so a call cancelled on purpose
 * reports nothing.
 */
package com.velvefen.passbase_sdk.zoom_processors;

import com.jalvolia.zoom.sdk.ZoomFaceMapResultCallback;
import com.jalvolia.zoom.sdk.ZoomSDK;
import com.jalvolia.zoom.sdk.ZoomSessionResult;
import com.velvefen.passbase_sdk.data.APILog;
import com.velvefen.passbase_sdk.data.APILog.ProgressRequestBody;
import com.velvefen.passbase_sdk.data.GlobalsKt;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkingHelpers {
    /**
     * Compared against IOException messages to tell a cancelled call from a real failure.
     */
    static String OK_HTTP_RESPONSE_CANCELED = "Canceled";
    /**
     * Attached only to enrollment posts. The session token request carries no tag, so
     * cancelPendingRequests leaves it running.
     */
    static String OK_HTTP_BUILDER_TAG = "zoomAPIRequest";
    /**
     * Created lazily by getApiClient and then reused for every request.
     */
    private static OkHttpClient _apiClient;

    /**
     * Parses output as the JSON payload. If parsing or the first send throws, the message is sent
     * again with a null payload; for example, the empty output used for zoom_closed cannot be
     * parsed, so that log carries no payload. The completion result is ignored.
     */
    public static void sendLog(String action, APILog.APILogType type, String output) {
        try {
            new APILog().sendMessage(action, type, new JSONObject(output), new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    return null;
                }
            }, true);
        } catch (Exception e) {
            new APILog().sendMessage(action, type, null, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    return null;
                }
            }, true);
        }
    }

    static OkHttpClient createApiClient() {
        return new OkHttpClient();
    }

    /**
     * Sends a GET to the base URL plus /session-token with the license key and user-agent headers.
     * The callback gets either the token or onError, and nothing at all for a cancelled call.
     */
    public static void getSessionToken(final SessionTokenCallback sessionTokenCallback) {
        Request request = new Request.Builder()
                .header("X-Device-License-Key", ZoomGlobalState.DeviceLicenseKeyIdentifier)
                .header("User-Agent", ZoomSDK.createZoomAPIUserAgentString(""))
                .url(ZoomGlobalState.ZoomServerBaseURL + "/" + "session-token")
                .get()
                .build();

        getApiClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (!OK_HTTP_RESPONSE_CANCELED.equals(e.getMessage())) {
                    sessionTokenCallback.onError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // HTTP error statuses also arrive here, so a non-2xx body without
                // data.sessionToken ends in onError. The raw body is logged before it is parsed.
                String responseString = response.body().string();
                response.body().close();
                sendLog("zoom_session", APILog.APILogType.DEBUG, responseString);
                final JSONObject responseJSONObject;
                try {
                    responseJSONObject = new JSONObject(responseString);
                    // The token must sit at data.sessionToken. For example,
                    // {"data":{"sessionToken":"t"}} yields t, while a missing data object or key
                    // calls onError.
                    if (responseJSONObject.has("data") && responseJSONObject.getJSONObject("data").has("sessionToken")) {
                        sessionTokenCallback.onResponse(responseJSONObject.getJSONObject("data").getString("sessionToken"));

                    } else {
                        sessionTokenCallback.onError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sessionTokenCallback.onError();
                }
            }
        });
    }

    /**
     * Collects the fields shared by server calls: the base64 face map, the session id and, when
     * present, only the first entry of each audit trail array. On a JSONException the error is
     * printed and the partly filled object is still returned.
     */
    public static JSONObject getCommonParameters(ZoomSessionResult sessionResult) {
        String zoomFaceMapBase64 = sessionResult.getFaceMetrics().getFaceMapBase64();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("faceMap", zoomFaceMapBase64);
            parameters.put("sessionId", sessionResult.getSessionId());
            if (sessionResult.getFaceMetrics().getAuditTrailCompressedBase64().length > 0) {
                parameters.put("auditTrailImage", sessionResult.getFaceMetrics().getAuditTrailCompressedBase64()[0]);
            }
            if (sessionResult.getFaceMetrics().getLowQualityAuditTrailCompressedBase64().length > 0) {
                parameters.put("lowQualityAuditTrailImage", sessionResult.getFaceMetrics().getLowQualityAuditTrailCompressedBase64()[0]);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return parameters;
    }

    public static void getEnrollmentResponseFromZoomServer(
            ZoomSessionResult sessionResult,
            ZoomFaceMapResultCallback zoomFaceMapResultCallback,
            JalvoLiaManagedAPICallback zoomAPICallback) {

        JSONObject parameters = getCommonParameters(sessionResult);

        try {
            parameters.put("enrollmentIdentifier", GlobalsKt.getApiData().getZoomFacemapId());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // With an empty enrollment identifier, nothing is posted. Instead, an error is logged and
        // the router's error handler is called. Neither callback runs on this path, so the Zoom
        // session gets no succeed, retry or cancel from here.
        if (GlobalsKt.getApiData().getZoomFacemapId().isEmpty()) {
            new APILog().sendMessage("Zoom SessionId is empty in getEnrollmentResponseFromZoomServer", APILog.APILogType.ERROR, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    return null;
                }
            }, true);
            GlobalsKt.getRouter().error(true, "");
            return;
        }

        callToZoomServerForResult(ZoomGlobalState.ZoomServerBaseURL + "/" + "enrollment", parameters, sessionResult, zoomFaceMapResultCallback, zoomAPICallback);
    }

    /**
     * Synchronized so that concurrent first callers share one client, whose dispatcher
     * cancelPendingRequests inspects.
     */
    static synchronized OkHttpClient getApiClient() {
        if (_apiClient == null) {
            _apiClient = createApiClient();
        }
        return _apiClient;
    }

    private static void callToZoomServerForResult(final String API_URL,
                                                  final JSONObject parameters,
                                                  ZoomSessionResult sessionResult,
                                                  final ZoomFaceMapResultCallback zoomFaceMapResultCallback,
                                                  final JalvoLiaManagedAPICallback apiCallback) {

        // Wraps the JSON body so that each upload step reports bytesWritten over totalSize as a
        // float fraction. For example, 512 of 1024 bytes reports 0.5.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameters.toString());
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ProgressRequestBody.Listener() {
            public void onUploadProgressChanged(long bytesWritten, long totalSize) {
                zoomFaceMapResultCallback.uploadProgress((float) bytesWritten / (float) totalSize);
            }
        });

        // The tag lets cancelPendingRequests find this post, and the user agent includes the
        // session id.
        Request request = new Request.Builder()
                .header("Content-Type", "application/json")
                .header("X-Device-License-Key", ZoomGlobalState.DeviceLicenseKeyIdentifier)
                .header("User-Agent", ZoomSDK.createZoomAPIUserAgentString(sessionResult.getSessionId()))
                .url(API_URL)
                .post(progressRequestBody)
                .tag(OK_HTTP_BUILDER_TAG)
                .build();

        getApiClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                // A real failure cancels the Zoom session, while a cancelled call is left alone.
                if (!OK_HTTP_RESPONSE_CANCELED.equals(e.getMessage())) {
                    zoomFaceMapResultCallback.cancel();
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String responseString = response.body().string();
                response.body().close();

                sendLog("zoom_response", APILog.APILogType.DEBUG, responseString);
                final JSONObject responseJSON;
                try {
                    responseJSON = new JSONObject(responseString);
                    // Any parseable JSON, whatever the HTTP status, goes to apiCallback, which
                    // picks the next step. A body that cannot be parsed cancels the session.
                    apiCallback.onResponse(responseJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                    zoomFaceMapResultCallback.cancel();
                }
            }
        });
    }

    /**
     * Scans both the queued and the running calls on the shared dispatcher and cancels the ones
     * carrying the enrollment tag. Untagged requests are untouched.
     */
    public static void cancelPendingRequests() {
        OkHttpClient client = getApiClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (OK_HTTP_BUILDER_TAG.equals(call.request().tag())) call.cancel();
        }

        for (Call call : client.dispatcher().runningCalls()) {
            if (OK_HTTP_BUILDER_TAG.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * Receives the outcome of getSessionToken on OkHttp's worker thread.
     */
    interface SessionTokenCallback {
        void onResponse(String sessionToken);

        void onError();
    }
}
