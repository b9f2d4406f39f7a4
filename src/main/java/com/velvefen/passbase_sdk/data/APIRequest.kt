/*
 * Runs blocking HTTP calls through one client per instance, with 60-second connect, read and write
 * timeouts. Failures come back as null rather than exceptions. The last failed URL is kept in the
 * companion object, so it is shared by all instances.
 */
package com.velvefen.passbase_sdk.data

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class APIRequest {
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * execute() blocks until a response or timeout, so callers must stay off the Android main
     * thread. A null request returns null without a call.
     */
    fun newCall(request: Request?): Response? {
        return try {
            request?.let {
                return client.newCall(it).execute()
            }
        } catch (exception: Exception) {
            // Report a failing URL only once in a row
            if (lastTryUrl != request?.url().toString()) {

                // This is never cleared on success, so the same URL failing again later is
                // reported only if a different URL failed in between.
                lastTryUrl = request?.url().toString()
                val json = JSONObject()
                json.put("url", request?.url().toString())
                json.put("headers", request?.headers()?.toMultimap())
                json.put("method", request?.method())

                APILog().sendMessage(
                    "request error ${exception.message}",
                    APILog.APILogType.ERROR,
                    json
                )
            }
            null
        }
    }

    companion object {
        var lastTryUrl: String = ""

        /**
         * Null means no response and gives false; for example 204 is ok, 304 is not.
         */
        fun isHttpCodeOk(code: Int?): Boolean {
            code?.let {
                return it in 200..299
            }
            return false
        }
    }
}
