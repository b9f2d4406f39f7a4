package com.velvefen.passbase_sdk

import android.content.Context

/** The SDK's entry point for the host app: initialize with the publishable key, set the callback, start. */
class PassbaseSDK(private val context: Context) {
    private var apiKey: String = ""
    private var listener: PassbaseSDKListener? = null

    fun initialize(apiKey: String) {
        this.apiKey = apiKey
    }

    fun callback(listener: PassbaseSDKListener) {
        this.listener = listener
    }

    fun startVerification() {
    }
}
