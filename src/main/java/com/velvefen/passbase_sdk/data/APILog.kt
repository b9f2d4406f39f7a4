/*
 * Builds JSON log events about a verification session and posts them in the background over HTTP,
 * with a level chosen per event. Every event starts from buildBaseLogParams, which reads session
 * identifiers from apiData and the shared companion fields. The event then gets a message and
 * optional extra fields and goes through sendLog, which attaches the client information block and
 * enqueues a POST to the URL from buildLogUrl. The generic sendMessage path also appends the
 * message to a local file log first; the session, screen, upload and challenge methods skip that
 * file. Screen tracking keeps the current step, its start time and its resource in companion
 * fields, so logStartScreen must see each screen change in order to close the previous step with a
 * leave event.
 */
package com.velvefen.passbase_sdk.data

import android.os.Build
import com.velvefen.passbase_sdk.PassbaseSDK
import com.velvefen.passbase_sdk.extension.toFormatDate
import com.velvefen.passbase_sdk.model.GetChallengeResponse
import com.velvefen.passbase_sdk.model.SDKSource
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.Okio
import org.json.JSONArray
import org.json.JSONObject

class APILog {

    /**
     * These fields live in the companion, so they are shared by every APILog instance: a step
     * started through one instance is closed by the next logStartScreen call on any other.
     */
    companion object {
        /**
         * Epoch milliseconds set by logSessionStart and reset to 0 by cancel and completion;
         * logSessionCompleted subtracts it to get the flow duration.
         */
        var startSessionTime: Long = 0
        /**
         * Epoch milliseconds when the current step began; startTimeForActivity treats 0 as no step
         * running.
         */
        var startScreenTime: Long = 0
        /**
         * Converted resource name of the current step, or null; it is sent as resource_type on
         * both the enter and the leave event of that step.
         */
        var screenRes: String? = null
        /**
         * Converted step name of the current step; while it is empty, logStartScreen sends no
         * leave event before the first enter event.
         */
        var startScreenName = ""
        const val TAG = "APILog"
        const val TAG_INFO = "TAG_INFO"
        /**
         * When null, buildLogUrl tags events with env:sandbox.
         */
        var environment: String? = null
        var slug: String? = null
        /**
         * Added to the base params only when non-null.
         */
        var features: JSONObject? = null
        var videoTimestampJson: JSONArray = JSONArray()

        /**
         * This runs once, when the companion is first used, so PassbaseSDK.source must already be
         * set. org.json drops keys put with a null value, so "browser" ends up an empty object.
         */
        val clientInformationValue: JSONObject = run {
            val json = JSONObject()
            val passbaseSDK = JSONObject().apply {
                put("version", SDK_VERSION_NAME)
                put("library", SDKSource.getName(PassbaseSDK.source).lowercase())
            }
            val useragentDetails = JSONObject().apply {
                put("browser", JSONObject().apply {
                    put("family", null)
                    put("version", null)
                })
                put("device", JSONObject().apply {
                    put("brand", Build.MANUFACTURER) // Make
                    put("category", "Mobile") // DeviceType
                    put("family", Build.BRAND)
                    put("model", Build.MODEL)
                })
                put("os", JSONObject().apply {
                    put("family", "Android")
                    put("version", Build.VERSION.SDK_INT)
                })
            }
            json.put("useragent", "passbase-sdk-android@$SDK_VERSION_NAME")
            json.put("passbase_sdk", passbaseSDK)
            json.put("useragent_details", useragentDetails)
            json
        }

        /**
         * Sent as project_id; while it is null, org.json leaves that key out of the payload.
         */
        var projectId: String? = null
    }

    /**
     * Each constant maps one to one to the lowercase status query parameter built in buildLogUrl.
     */
    enum class APILogType {
        DEBUG, INFO, WARNING, ERROR
    }

    /**
     * The message carries only the path, not the query string, and always prints https. Headers
     * come from toMultimap, so each one is printed with its values in a list, e.g. "Accept:
     * [application/json]". A second event carries the params only when a map is given.
     */
    fun sendRequest(request: Request, multipartBody: Map<String, String>? = null, type: APILogType) {
        val message =
            "REQUEST:\n" + "https://" + request.url().host() + request.url().uri().path + "\n\n" + request.method() + ": " + request.url().uri().path + "\n\nHOST:" + request.url().host() + "\n" + request.headers().toMultimap().entries.joinToString("") { it.key + ": " + it.value + "\n" }
        sendMessage(message, type)
        multipartBody?.let { sendParams(request, multipartBody, type) }
    }

    /**
     * Each map entry becomes a string field of the event's nested json object, under the same
     * method and path as the request event.
     */
    private fun sendParams(
        request: Request,
        multipartBody: Map<String, String>,
        type: APILogType
    ) {
        val message = "[PARAMS] " + request.method() + " " + request.url().uri().path
        val json = JSONObject()
        multipartBody.forEach { (key, value) ->
            json.put(key, value)
        }
        sendMessage(message, type, json)
    }

    /**
     * Any code other than 200, including null or 201, counts as an error. For example, 404 with
     * body "x" gives "RESPONSE:\n[ERROR]: x[CODE]: 404\n[DATA]: x", so the body appears twice. The
     * level is always DEBUG.
     */
    fun sendResponse(response: String, code: Int?) {
        val error = if (code != 200) response else null
        val message = if (error != null) {
            "RESPONSE:\n[ERROR]: $error"
        } else {
            "RESPONSE:\n"
        } + "[CODE]: $code" + "\n[DATA]: $response"
        sendMessage(message, APILogType.DEBUG)
    }

    /**
     * Reports the seconds spent so far in the current step without changing any state; 2500 ms
     * becomes 2.5. Nothing is sent until logStartScreen has set both the step name and its start
     * time.
     */
    fun startTimeForActivity(screenTag: String) {
        if (startScreenName.isNotEmpty() && startScreenTime != 0L) {
            val time =
                (System.currentTimeMillis() - startScreenTime)
                    .toFloat()
                    .div(1000)
            val json = JSONObject().apply {
                put("screen_duration", time)
                put("screen", startScreenName)
            }
            sendMessage("screen_duration", APILogType.DEBUG, json)
        }
    }

    /**
     * The extra JSON is turned into text here and parsed back into an object by the private
     * overload, so it ends up as a nested object under "json".
     */
    fun sendMessage(
        message: String,
        type: APILogType,
        addJson: JSONObject? = null,
        action: (Boolean) -> Unit = {},
        enableCache: Boolean = true
    ): Unit = sendMessage(message, type, addJson?.toString(), action, enableCache)

    /**
     * The explicit null as String? selects the private String overload; a bare null would match
     * both the JSONObject? and the String? overloads.
     */
    fun sendMessage(
        message: String,
        type: APILogType,
        action: (Boolean) -> Unit = {},
        enableCache: Boolean = true
    ): Unit = sendMessage(message, type, null as String?, action, enableCache)

    /**
     * The message is written to the local file before the network call. action later runs on an
     * OkHttp callback thread, with true only for a 2xx response.
     */
    private fun sendMessage(
        message: String,
        type: APILogType,
        addJson: String? = null,
        action: (Boolean) -> Unit,
        enableCache: Boolean = true
    ) {
        if (enableCache) this.addToFileLog(message)

        val url = buildLogUrl(type)
        val json = buildBaseLogParams()
        json.put("message", message)
        // JSONObject(addJson) throws if the text is not a JSON object; text coming through the
        // public JSONObject overload always is one.
        if (!addJson.isNullOrEmpty()) json.put("json", JSONObject(addJson))
        sendLog(url, json, action)
    }

    /**
     * Example: environment "production", type ERROR and source FLUTTER give
     * "…/?ddsource=Android&service=Flutter&status=error&ddtags=env:production". The host can be
     * replaced through the passbase.log.host system property.
     */
    private fun buildLogUrl(
        type: APILogType
    ): String {
        val env = environment ?: "sandbox"
        val status = when (type) {
            APILogType.DEBUG -> "debug"
            APILogType.ERROR -> "error"
            APILogType.WARNING -> "warning"
            APILogType.INFO -> "info"
        }
        val ddtags = "env:$env"
        // The service name comes from PassbaseSDK.source: RN is "RN", FLUTTER is "Flutter", and any
        // other value is "Android". The level travels in the status query parameter.
        return System.getProperty("passbase.log.host", "https://mobile-http-intake.logs.datadoghq.eu") + "/v1/input/DATADOG_CLIENT_TOKEN/?ddsource=Android" +
                "&service=${when (PassbaseSDK.source) {
                    SDKSource.RN -> "RN"
                    SDKSource.FLUTTER -> "Flutter"
                    else -> "Android"
                }}" +
                "&status=$status&ddtags=$ddtags"
    }


    /**
     * A fresh object is built on each call, so every event gets its own timestamp and the current
     * values of the shared fields. Keys with a null value, such as slug before it is set, are left
     * out by org.json.
     */
    private fun buildBaseLogParams(): JSONObject {
        val json = JSONObject()
        json.put("sdk_version", SDK_VERSION_NAME)
        json.put("verification_session_id", apiData.sessionId)
        json.put("project_id", projectId)
        json.put("project_public_api_key", apiData.apiKey)
        json.put("organization_id", apiData.organization)
        // Taken when the event is built, not when the request is actually sent.
        json.put("event_timestamp", System.currentTimeMillis())
        json.put(
            "os",
            Build.VERSION.SDK_INT.toString() + " (${Build.VERSION.RELEASE})"
        ) // Version
        json.put("device", Build.MANUFACTURER) // Manufacturer
        json.put("model", Build.MODEL)
        json.put("bundle", PassbaseSDK.bundleName)
        // Both identity keys hold the same value, which falls back to an empty string so the keys
        // are always present.
        json.put("identity_access_key", apiData.identityAccessKey ?: "")
        json.put("auth_key ", apiData.identityAccessKey ?: "")
        json.put("language", Locale.getDefault().language)
        json.put("country", Locale.getDefault().country)
        json.put("slug", slug)
        if (features != null) json.put("features", features)
        return json
    }

    /**
     * Adds client_information to the caller's object in place, then enqueues the call and returns
     * at once. Errors surface only through action, false for I/O failures. The progress listener
     * here ignores its updates.
     */
    private fun sendLog(
        url: String,
        json: JSONObject,
        action: (Boolean) -> Unit = {}
    ) {
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        json.put("client_information", clientInformationValue)
        val body = RequestBody.create(mediaType, json.toString())
        val progressRequestBody = ProgressRequestBody(
            body,
            object : ProgressRequestBody.Listener {
                override fun onUploadProgressChanged(bytesWritten: Long, totalBytes: Long) {}
            }
        )
        val request = Request.Builder()
            .header("Content-Type", "application/json")
            .url(url)
            .post(progressRequestBody)
            .build()
        // Each call builds its own client.
        val client = OkHttpClient()
        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    action(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after reading the status; the body is never read.
                    response.use { action(it.isSuccessful) }
                }
            })
    }


    /**
     * Maps internal screen identifiers to the step names sent in events. Several identifiers share
     * one name; for example, both identity_document_check and liveness_check_reauth become
     * resource_choice. Unknown names pass through unchanged.
     */
    private fun convertStep(str: String): String {
        return when (str) {
            "start" -> "start"
            "finish" -> "finish"
            "terms" -> "consent"
            "email" -> "email"
            "country" -> "country_selection"
            "animation" -> "initial"
            "uploading" -> "summary"
            "close_confirmation" -> "close"
            "identity_document_check" -> "resource_choice"
            "liveness_check_reauth" -> "resource_choice"
            "error" -> "error"
            "insurance_card_scan",
            "Microbl",
            "address_verification",
            "liveness_check" -> "resource_explanation"
            else -> str
        }
    }

    /**
     * Null stays null and unknown names pass through unchanged, so resource_type is then omitted
     * or sent raw.
     */
    private fun convertResourceName(resource: String?): String? {
        return when (resource) {
            "NATIONAL_ID_CARD" -> "nationalIDCard"
            "HEALTH_INSURANCE_CARD" -> "healthInsuranceCard"
            "DRIVERS_LICENSE" -> "driversLicense"
            "PROOF_OF_ADDRESS" -> "proofOfAddress"
            "PASSPORT" -> "passport"
            else -> resource
        }
    }

    /**
     * Each line reads "<formatted time> <sessionId> <message>". When no context is available, the
     * method returns without writing anything.
     */
    fun addToFileLog(message: String) {
        val dataStr = System.currentTimeMillis().toFormatDate() + " " +
                apiData.sessionId + " " +
                message
        LocalDB(router.getContext ?: return).addToFileForLog(dataStr)
    }

    /**
     * Records the flow start time that logSessionCompleted later subtracts.
     */
    fun logSessionStart() {
        startSessionTime = System.currentTimeMillis()
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("message", "Verification flow starts")
        }
        devLog(url, json)
        sendLog(url, json)
    }


    /**
     * Reports the step the user was on but does not send a leave event or clear the step fields.
     */
    fun logSessionCancelled() {
        startSessionTime = 0
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("step", startScreenName)
            put("message", "Verification flow cancelled")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    /**
     * The duration is the time since logSessionStart, in milliseconds.
     */
    fun logSessionCompleted() {
        val duration = System.currentTimeMillis() - startSessionTime
        startSessionTime = 0
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("duration", duration)
            put("message", "Verification flow completed")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    /**
     * The comparison uses the converted name, so re-entering the same step, or two raw names that
     * map to the same step, sends nothing and keeps the original start time.
     */
    fun logStartScreen(screenName: String, resourceNameRaw: String? = null) {
        if (convertStep(screenName) == startScreenName) return
        // The leave event must be sent before the fields below are overwritten, because
        // logFinishScreen reads the outgoing step's name, start time and resource.
        if (startScreenName.isNotEmpty())
            logFinishScreen()
        startScreenTime = System.currentTimeMillis()
        startScreenName = convertStep(screenName)
        screenRes = convertResourceName(resourceNameRaw)

        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            val message =
                "User enters step: $startScreenName"
            put("step", startScreenName)
            screenRes?.let { put("resource_type", it) }
            put("message", message)
        }
        devLog(url, json)
        sendLog(url, json)
    }

    /**
     * Sends the time spent in the current step in milliseconds. It leaves the step fields as they
     * are, so logStartScreen overwrites them right after.
     */
    private fun logFinishScreen() {
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            val message =
                "User leaves step: $startScreenName"
            val duration = System.currentTimeMillis() - startScreenTime
            put("step", startScreenName)
            put("duration", duration)
            screenRes?.let { put("resource_type", it) }
            put("message", message)
        }
        devLog(url, json)
        sendLog(url, json)
    }

    fun logStartManualSelfieRecord(retryCount: Int) {
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("retry_count", retryCount)
            put(
                "message",
                "Manual selfie video recording starts"
            )
        }
        devLog(url, json)
        sendLog(url, json)
    }

    fun logStopManualSelfieRecord(retryCount: Int, duration: Long) {
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("retry_count", retryCount)
            put("duration", duration)
            put(
                "message",
                "Manual selfie video recording ends"
            )
        }
        devLog(url, json)
        sendLog(url, json)
    }

    fun logManualSelfieUploaded(
        success: Boolean,
        rawResponse: String,
        retryCount: Int,
        duration: Long,
        fileSizeKB: Int
    ) {
        // A failed upload is logged at WARNING and a successful one at INFO; the raw response is
        // included either way.
        val url = if (!success) buildLogUrl(APILogType.WARNING) else buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("duration", duration)
            put("retry_count", retryCount)
            put("result", rawResponse)
            put("success", success)
            put("file_size", fileSizeKB)
            put("message", "Selfie video uploaded")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    fun logZoomUploadingTime(
        success: Boolean,
        rawResponse: String,
        retryCount: Int,
        duration: Long,
        fileSizeKB: Int
    ) {
        // The level stays INFO whether or not the upload succeeded; success is only a field in the
        // event.
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("duration", duration)
            put("retry_count", retryCount)
            put("result", rawResponse)
            put("success", success)
            put("file_size", fileSizeKB)
            put("message", "Selfie images uploaded")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    fun logFinalResourceUploading(
        success: Boolean,
        rawResponse: String,
        retryCount: Int,
        duration: Long,
        filesSizeKB: Int,
        filesCount: Int
    ) {
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("duration", duration)
            put("retry_count", retryCount)
            put("result", rawResponse)
            put("success", success)
            put("resources_size", filesSizeKB)
            put("resources_number", filesCount)
            put("message", "Resources uploaded")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    /**
     * The duration is measured from the caller's timestamp up to this call. When
     * challenge.parameters is null, challenge_parameters is sent as an empty object.
     */
    fun logChallengeDuration(
        startTimeStamp: Long,
        challenge: GetChallengeResponse
    ) {
        val duration = System.currentTimeMillis() - startTimeStamp
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put("duration", duration)
            put(
                "challenge_type",
                challenge.type
            )
            val challengeParameters = JSONObject().apply {
                put("distance", challenge.parameters?.distance)
                put("timeout", challenge.parameters?.timeout)
                put("validation_duration", challenge.parameters?.validationDuration)
            }
            put("challenge_parameters", challengeParameters)
            put(
                "reason",
                "Challenge passed"
            )
            put("message", "Challenge passed")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    /**
     * Shares its message with logTotalChallengeTimeout; only the reason field tells a single
     * challenge timeout apart from the total recording limit.
     */
    fun logChallengeTimeout(
        challenge: GetChallengeResponse
    ) {
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put(
                "challenge_type",
                challenge.type
            )
            val challengeParameters = JSONObject().apply {
                put("distance", challenge.parameters?.distance)
                put("timeout", challenge.parameters?.timeout)
                put("validation_duration", challenge.parameters?.validationDuration)
            }
            put("challenge_parameters", challengeParameters)
            put(
                "reason",
                "challenge timeout exceeded"
            )
            put("message", "Active liveness timed out")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    fun logTotalChallengeTimeout(
        challenge: GetChallengeResponse
    ) {
        val url = buildLogUrl(APILogType.INFO)
        val json = buildBaseLogParams().apply {
            put(
                "challenge_type",
                challenge.type
            )
            val challengeParameters = JSONObject().apply {
                put("distance", challenge.parameters?.distance)
                put("timeout", challenge.parameters?.timeout)
                put("validation_duration", challenge.parameters?.validationDuration)
            }
            put("challenge_parameters", challengeParameters)
            put(
                "reason",
                "total recording duration exceeded"
            )
            put("message", "Active liveness timed out")
        }
        devLog(url, json)
        sendLog(url, json)
    }

    private fun devLog(
        url: String,
        json: JSONObject
    ) {
    }

    /**
     * Wraps another body, reporting its type and length and counting bytes as they are written, so
     * that a listener can follow the upload.
     */
    class ProgressRequestBody(
        private val requestBody: RequestBody,
        private val listener: Listener
    ) : RequestBody() {
        interface Listener {
            fun onUploadProgressChanged(bytesWritten: Long, totalBytes: Long)
        }

        override fun contentType(): MediaType? {
            return requestBody.contentType()
        }

        override fun contentLength(): Long {
            return requestBody.contentLength()
        }

        /**
         * The wrapped body writes into a buffer over a counting stream. The flush is needed so
         * that the buffered bytes reach the sink before writeTo returns.
         */
        override fun writeTo(sink: BufferedSink) {
            val progressRequestBodyDelegate = sink.outputStream()
            val contentLength = contentLength()
            val progressRequestBody =
                Okio.buffer(Okio.sink(ProgressStream(progressRequestBodyDelegate, contentLength)))
            requestBody.writeTo(progressRequestBody)
            progressRequestBody.flush()
        }

        private inner class ProgressStream(
            private val stream: OutputStream,
            private val totalBytes: Long
        ) : OutputStream() {
            /**
             * Running total passed to the listener after every write, together with the length
             * fixed at construction.
             */
            private var bytesSent = 0L

            /**
             * The bytes go through before the count changes, so the listener only hears about
             * bytes already handed to the underlying stream.
             */
            override fun write(b: ByteArray, off: Int, len: Int) {
                stream.write(b, off, len)
                bytesSent += if (len < b.size) {
                    len.toLong()
                } else {
                    b.size.toLong()
                }
                listener.onUploadProgressChanged(bytesSent, totalBytes)
            }

            override fun write(b: Int) {
                stream.write(b)
                bytesSent++
                listener.onUploadProgressChanged(bytesSent, totalBytes)
            }
        }
    }
}
