/*
 * Wraps each backend call the SDK makes in one pattern. A public method rejects a blank key, and
 * for some endpoints other missing input, by calling the callback at once. Otherwise it launches a
 * coroutine on Main, runs the blocking request in a GlobalScope async block and awaits it. Inside
 * that block the request gets the shared header constants and a multipart POST or a GET body,
 * APIRequest.newCall sends it, the body is read into one string, and APILog records the request
 * fields and the response. The callback then receives the body, APIRequest.isHttpCodeOk of the
 * code and, for some endpoints, the code itself.
 */
package com.velvefen.passbase_sdk.data

import com.velvefen.passbase_sdk.PassbaseSDK
import com.velvefen.passbase_sdk.model.APICompleteVerificationData
import com.velvefen.passbase_sdk.model.SDKSource
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Holds the header names and values shared by every request builder here. A caller creates an
 * instance and calls one method per request, always passing a ResponseLambda that is invoked
 * exactly once per call.
 */
class API {

    /**
     * Sent under deviceInfoKey as the User-Agent value by every request in this file, including
     * the GET helper at the bottom.
     */
    internal val deviceInfo = "passbase-sdk-android@${SDK_VERSION_NAME}"
    internal val deviceInfoKey = "User-Agent"
    /**
     * Each request sends authorizationHeaderBearer followed by the caller's api key under this
     * header.
     */
    internal val authorizationHeaderKey = "X-API-KEY"
    internal val authorizationHeaderBearer = ""
    internal val sdkVersionHeaderKey = "sdk-version"
    /**
     * Computed once, when this API instance is constructed, from PassbaseSDK.source at that
     * moment. A later change to the source is not reflected in an existing instance. Only
     * saveUser, postUser, completeVerification and getIdentities send it.
     */
    internal val sdkVersionHeaderValue = "${SDKSource.getName(PassbaseSDK.source)} $SDK_VERSION_NAME"
    /**
     * Its value is read from APILog.clientInformationValue each time a request is built, not
     * cached here.
     */
    internal val clientInformationKey = "X-CLIENT-INFORMATION"

    /**
     * The sender receives the body string, whether isHttpCodeOk accepted the code, and the code.
     * The body is null only when a method returns before sending a request. getFirstSettings,
     * getUser, completeVerification and getIdentities always pass null as the code.
     */
    class ResponseLambda(val sender: (result: String?, success: Boolean, httpCode: Int?) -> Unit)

    /**
     * Loads settings with a GET to HOST/settings through getFirstSettingsAsyncResult, then reports
     * on the main thread with a null code.
     */
    fun getFirstSettings(api: String, result: ResponseLambda) {
        /**
         * This early return runs synchronously on the caller's thread, before any coroutine
         * starts, so in this case the callback is not moved to Main.
         */
        if(api.isBlank()) {
            result.sender(null, false, null)
            return
        }
        /**
         * The outer coroutine on Main makes the callback run on the main thread. The inner async,
         * given no dispatcher, runs on Dispatchers.Default, which keeps the blocking network read
         * off Main.
         */
        GlobalScope.launch(Main) {
            val (firstSettingsResult, httpCode) = GlobalScope.async {
                return@async getFirstSettingsAsyncResult(
                    this@API,
                    api,
                    result
                )
            }.await()
            // When newCall yields no response, the code is null and the body is the empty string.
            // The ok flag then comes from isHttpCodeOk(null).
            result.sender(firstSettingsResult, APIRequest.isHttpCodeOk(httpCode), null)
        }
    }

    /**
     * Creates a user with a multipart POST to HOST/users. It carries the email, facemap and
     * session ids and the face image data, plus the consent timestamp when one is given.
     */
    fun saveUser(api: String,
                 email: String,
                 facemapId: String,
                 data: String,
                 zoomSessionId: String,
                 constentTimestamp: String?,
                 result: ResponseLambda) {

        if(api.isBlank()) {
            result.sender(null, false, null)
            return
        }
        GlobalScope.launch(Main) {
            val (userResult, httpCode) = GlobalScope.async {
                val request = Request.Builder()
                    .header(sdkVersionHeaderKey, sdkVersionHeaderValue)
                    .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                    .header("Content-Type", "application/octet-stream")
                    .header(deviceInfoKey, deviceInfo)
                    .header(clientInformationKey, APILog.clientInformationValue.toString())
                    .url(HOST+"/users")
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

                // The timestamp part is added only when the value is neither null nor blank, so an
                // empty string sends no field at all.
                if(!constentTimestamp.isNullOrBlank()) {
                    builder.addFormDataPart("user_consent_timestamp", constentTimestamp)
                }

                builder.addFormDataPart("email", email)
                builder.addFormDataPart("facemap_id", facemapId)
                builder.addFormDataPart("zoom_session_id", zoomSessionId)
                builder.addFormDataPart("face_images", data)

                // This map exists only for APILog.sendRequest. It lists the text fields but not
                // the face image data.
                val dataRequest = mutableMapOf<String, String>().apply {
                    if(!constentTimestamp.isNullOrBlank()) {
                        put("user_consent_timestamp", constentTimestamp)
                    }
                    put("email", email)
                    put("facemap_id", facemapId)
                    put("zoom_session_id", zoomSessionId)
                }
                builder.addFormDataPart("face_images", "zoom_audit_trail", RequestBody.create(MediaType.parse("form-data"), data))


                // post must be called before build, because build fixes the method and body of the
                // immutable Request.
                request.post(builder.build())
                val newRequest = request.build()


                // The safe calls show newCall can yield null. The extension below then turns the
                // null stream into "" instead of throwing.
                val response = APIRequest().newCall(newRequest)
                val userStringResult = response?.body()?.byteStream()
                    .getResponseFromHttpURLConnection()

                // Logging runs after the response has been read, so the request and response
                // entries are written together, once the call has finished.
                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(userStringResult, response?.code())
                return@async Pair(userStringResult, response?.code())
            }.await()

            // Unlike getFirstSettings, this passes the actual HTTP code to the callback, so the
            // caller can tell failure kinds apart.
            result.sender(userResult, APIRequest.isHttpCodeOk(httpCode), httpCode)
        }
    }

    /**
     * MultipartRequest
     */
    fun saveVideo(api: String, email: String, sessionId: String, videoFile: File?, result: ResponseLambda) {
        // Fails fast when the key or email is blank, or the video file is null or missing on disk,
        // so RequestBody.create never sees an absent file.
        if(api.isBlank() || email.isBlank() || videoFile == null || !videoFile.exists()) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Main) {
            val (saveVideoResult, httpCode) = GlobalScope.async {
                val request = Request.Builder()
                    .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                    .header(deviceInfoKey, deviceInfo)
                    .header(clientInformationKey, APILog.clientInformationValue.toString())
                    .url(HOST+"/users")
                var dataRequest = mutableMapOf<String, String>()
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

                // The body is built from the File with media type video/mp4, so OkHttp streams the
                // file from disk when the call is sent.
                val videoBody = RequestBody.create(MediaType.parse("video/mp4"), videoFile)
                builder.addFormDataPart("verification_session_id", sessionId)
                builder.addFormDataPart("email", email)
                builder.addFormDataPart("face_video", videoFile.name, videoBody)
                // The markers are APILog.videoTimestampJson serialised at send time. Whatever was
                // recorded there before this call goes up with the video.
                builder.addFormDataPart("face_video_markers", APILog.videoTimestampJson.toString())

                dataRequest.apply {
                    put("verification_session_id", sessionId)
                    put("email", email)
                    put("face_video", videoFile.name)
                    put("face_video_markers", APILog.videoTimestampJson.toString())
                }
                request.post(builder.build())
                val newRequest = request.build()

                val response = APIRequest().newCall(newRequest)
                val saveVideoStringResult = response?.body()?.byteStream()
                    .getResponseFromHttpURLConnection()

                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(saveVideoStringResult, response?.code())
                return@async Pair(saveVideoStringResult, response?.code())
            }.await()
            result.sender(saveVideoResult, APIRequest.isHttpCodeOk(httpCode), httpCode)
        }
    }

    /**
     * Posts only the email and an optional consent timestamp to HOST/users. It takes the same
     * consent rule as saveUser and reports the HTTP code.
     */
    fun postUser(api: String, email: String, constentTimestamp: String?, result: ResponseLambda) {

        if(api.isBlank()) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Main) {
            val (userResult, httpCode) = GlobalScope.async {
                val request = Request.Builder()
                    .header(sdkVersionHeaderKey, sdkVersionHeaderValue)
                    .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                    .header("Content-Type", "application/octet-stream")
                    .header(deviceInfoKey, deviceInfo)
                    .header(clientInformationKey, APILog.clientInformationValue.toString())
                    .url(HOST+"/users")

                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                builder.addFormDataPart("email", email)
                if(!constentTimestamp.isNullOrBlank()) {
                    builder.addFormDataPart("user_consent_timestamp", constentTimestamp)
                }

                val dataRequest = mutableMapOf<String, String>().apply {
                    put("email", email)
                    if(!constentTimestamp.isNullOrBlank()) {
                        put("user_consent_timestamp", constentTimestamp)
                    }
                }
                request.post(builder.build())


                val newRequest = request.build()

                val response = APIRequest().newCall(newRequest)
                val userResult = response?.body()?.byteStream()
                    .getResponseFromHttpURLConnection()

                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(userResult, response?.code())
                return@async Pair(userResult, response?.code())
            }.await()

            result.sender(userResult, APIRequest.isHttpCodeOk(httpCode), httpCode)
        }

    }

    /**
     * Looks up a user with a GET to HOST/users, the email passed as a query parameter.
     */
    fun getUser(api: String, email: String, result: ResponseLambda) {

        val emailEncoding = try {
           URLEncoder.encode(email, Charsets.UTF_8.toString())
        }catch (e: Exception){
            // On an encoding failure the raw email is logged at ERROR level, and the null makes
            // the check below report failure.
            APILog().sendMessage("API.getUser error in URLEncoder.encode $email", APILog.APILogType.ERROR)
            null
        }

        if(api.isBlank() || email.isBlank() || emailEncoding == null) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Main) {
            val (userResult, httpCode) = GlobalScope.async {
                return@async getUserAsyncResult(
                    this@API,
                    emailEncoding,
                    api,
                    result
                )
            }.await()
            // The code slot is null here even when a response arrived. Only the ok flag reflects
            // the HTTP status.
            result.sender(userResult, APIRequest.isHttpCodeOk(httpCode), null)
        }
    }

    /**
     * Submits the finished verification as a multipart POST to HOST/identities. APIMapper supplies
     * both the form parts and the map that is logged.
     */
    fun completeVerification(
            api: String,
            email: String?,
            identityAccessKey: String?,
            country: String?,
            imageData: List<APICompleteVerificationData>,
            result: ResponseLambda
    ) {
        if(api.isBlank()) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Main) {
            val (completeResult, httpCode) = GlobalScope.async {
                val request = Request.Builder()
                        .header(sdkVersionHeaderKey, sdkVersionHeaderValue)
                        .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                        .header(deviceInfoKey, deviceInfo)
                        .header(clientInformationKey, APILog.clientInformationValue.toString())
                        .url(HOST+"/identities")
                        
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // mapCompleteVerification returns a pair: triples of field name, value or file
                // name and an optional body, and a string map used only for logging.
                val (completeVerificationRequest, dataRequest) = APIMapper().mapCompleteVerification(
                        email,
                        identityAccessKey,
                        country,
                        imageData
                )

                // A triple that carries a body is added as a file part, with its second element as
                // the file name. Without a body, the second element is sent as a plain field
                // value.
                for(values: Triple<String, String, RequestBody?> in completeVerificationRequest) {
                    if(values.third == null || builder.addFormDataPart(values.first, values.second, values.third!!) == null) {
                        builder.addFormDataPart(values.first, values.second)
                    }
                }
                val body = builder.build()

                // When email, identityAccessKey and country are all null, no request is sent. The
                // callback then gets a null body and isHttpCodeOk(null).
                if(email == null && identityAccessKey == null && country == null) {
                    return@async Pair(null, null)
                }
                else {
                    request.post(body)
                }


                val newRequest = request.build()

                val response = APIRequest().newCall(newRequest)
                val completeResult = response?.body()?.byteStream()
                    .getResponseFromHttpURLConnection()
                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(completeResult, response?.code())
                return@async Pair(completeResult, response?.code())
            }.await()
            result.sender(completeResult, APIRequest.isHttpCodeOk(httpCode), null)
        }
    }

    /**
     * Posts to HOST/identities with the email and, when present, the identity access key, and
     * reports with a null code.
     */
    fun getIdentities(api: String, email: String, identityAccessToken: String?, result: ResponseLambda) {
        if(api.isBlank() || email.isBlank()) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            val (getIdentitiesResult, httpCode) = GlobalScope.async {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                val dataRequest = mutableMapOf<String, String>()
                body.addFormDataPart("user_email", email)
                // The email goes out as the form field user_email but is logged under the key
                // email.
                dataRequest["email"] = email
                if(identityAccessToken != null) {
                    body.addFormDataPart("identity_access_key", identityAccessToken)
                    dataRequest["identity_access_key"] = identityAccessToken
                }
                val request = Request.Builder()
                    .header(sdkVersionHeaderKey, sdkVersionHeaderValue)
                        .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                        .header(deviceInfoKey, deviceInfo)
                        .header(clientInformationKey, APILog.clientInformationValue.toString())
                        .url(HOST+"/identities")
                request.post(body.build())


                val newRequest = request.build()
                val response = APIRequest().newCall(newRequest)
                val getIdentitiesResult = response?.body()?.byteStream()
                    .getResponseFromHttpURLConnection()

                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(getIdentitiesResult, response?.code())

                return@async Pair(getIdentitiesResult, response?.code())
            }.await()
            result.sender(getIdentitiesResult, APIRequest.isHttpCodeOk(httpCode), null)
        }
    }

    /**
     * Starts a challenge for the given verification session with a POST to HOST/challenges/start,
     * and passes the HTTP code to the callback.
     */
    fun startChallenge(api: String, sessionId: String, result: ResponseLambda) {
        if(api.isBlank()) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Main) {
            val (challengeResult, httpCode) = GlobalScope.async {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                val dataRequest = mutableMapOf<String, String>()
                body.addFormDataPart("verification_session_id", sessionId)

                val request = Request.Builder()
                    .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                    .header(deviceInfoKey, deviceInfo)
                    .header(clientInformationKey, APILog.clientInformationValue.toString())
                    .url("$HOST/challenges/start")
                request.post(body.build())


                val newRequest = request.build()
                val response = APIRequest().newCall(newRequest)
                val challengeResult = response?.body()?.byteStream()
                    .getResponseFromHttpURLConnection()

                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(challengeResult, response?.code())

                return@async Pair(challengeResult, response?.code())
            }.await()
            result.sender(challengeResult, APIRequest.isHttpCodeOk(httpCode), httpCode)
        }
    }

    /**
     * Asks for the next challenge after challengeId with a POST to HOST/challenges/next, reporting
     * the HTTP code like startChallenge.
     */
    fun nextChallenge(api: String, challengeId: String, result: ResponseLambda) {
        if(api.isBlank()) {
            result.sender(null, false, null)
            return
        }

        GlobalScope.launch(Main) {
            val (nextChallengeResult, httpCode) = GlobalScope.async {
                val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                val dataRequest = mutableMapOf<String, String>()
                body.addFormDataPart("challenge_id", challengeId)
                dataRequest["challenge_id"] = challengeId

                val request = Request.Builder()
                        .header(authorizationHeaderKey, authorizationHeaderBearer+api)
                        .header(deviceInfoKey, deviceInfo)
                        .header(clientInformationKey, APILog.clientInformationValue.toString())
                        .url("$HOST/challenges/next")
                request.post(body.build())


                val newRequest = request.build()
                val response = APIRequest().newCall(newRequest)
                val nextChallengeResult = response?.body()?.byteStream()
                        .getResponseFromHttpURLConnection()

                APILog().sendRequest(newRequest, dataRequest, APILog.APILogType.DEBUG)
                APILog().sendResponse(nextChallengeResult, response?.code())

                return@async Pair(nextChallengeResult, response?.code())
            }.await()
            result.sender(nextChallengeResult, APIRequest.isHttpCodeOk(httpCode), httpCode)
        }
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator, so line breaks are
     * dropped. For example, "{\n\"a\":1\n}" becomes {"a":1}. It returns "" for a null stream or a
     * read error, so it never returns null.
     */
    internal fun InputStream?.getResponseFromHttpURLConnection(): String {
        if(this != null) {
            try {
                // InputStreamReader without a charset decodes with the platform default charset.
                val bufferedReader = BufferedReader(InputStreamReader(this))
                val builder = StringBuilder()
                var line = bufferedReader.readLine()

                while (line != null) {
                    builder.append(line)
                    line = bufferedReader.readLine()
                }
                // Closing the reader also closes the wrapped stream, which releases the response
                // body on the success path.
                bufferedReader.close()

                return builder.toString()
            }
            catch (e: Exception) {
                APILog().sendMessage("API method getResponseFromHttpURLConnection ${e.message}", APILog.APILogType.ERROR)
                // On failure the receiver stream is closed directly, and the partial text read so
                // far is discarded in favour of "".
                close()
                return ""
            }
        }
        return ""
    }

    companion object {
        /**
         * Each endpoint appends its path to this base, for example "/users", "/identities" or
         * "/challenges/start". The system property passbase.host replaces it.
         */
        val HOST: String get() = System.getProperty("passbase.host", "https://api.velvefen.com/verification/v2")
    }
}

/**
 * Runs the settings GET on the calling thread and blocks it. It is meant to be called from the
 * async block in getFirstSettings.
 */
internal fun getFirstSettingsAsyncResult(api: API, apiKey: String, result: API.ResponseLambda): Pair<String?, Int?> =
    getAsyncResult(api, apiKey, "${API.HOST}/settings")

/**
 * The email is inserted into the URL verbatim, so the caller must pass it already URL-encoded, as
 * getUser does.
 */
internal fun getUserAsyncResult(api: API, email: String, apiKey: String, result: API.ResponseLambda): Pair<String?, Int?> =
    getAsyncResult(api, apiKey, "${API.HOST}/users?email=$email")

/**
 * Shared GET for settings and user lookup. with(api) gives access to the instance's internal
 * header values and to the response-reading extension. Unlike the POST methods, it sends no
 * sdk-version header.
 */
private fun getAsyncResult(api: API, apiKey: String, url: String): Pair<String?, Int?> {
    with(api) {
        val request = Request.Builder()
            .header(authorizationHeaderKey, authorizationHeaderBearer + apiKey)
            .header(deviceInfoKey, deviceInfo)
            .header(clientInformationKey, APILog.clientInformationValue.toString())
            .url(url)
            .get()
            .build()

        val response = APIRequest().newCall(request)
        val body = response?.body()?.byteStream().getResponseFromHttpURLConnection()

        // The request is logged with an empty field map, because a GET carries its parameters in
        // the URL.
        APILog().sendRequest(request, mutableMapOf(), APILog.APILogType.DEBUG)
        APILog().sendResponse(body, response?.code())
        // A missing response yields an empty body and a null code, which callers pass to
        // isHttpCodeOk.
        return Pair(body, response?.code())
    }
}
