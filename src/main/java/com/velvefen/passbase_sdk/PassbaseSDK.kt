/*
 * Host-facing entry point that stores the key and listener in shared data, then starts the flow.
 */
package com.velvefen.passbase_sdk

import android.content.Context
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalListener
import com.velvefen.passbase_sdk.data.graph
import com.velvefen.passbase_sdk.data.passbaseExceptionHandler
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.di.ObjectGraph
import com.velvefen.passbase_sdk.model.SDKSource
import com.velvefen.passbase_sdk.ui.Customizer

/** The SDK's entry point for the host app: initialize with the publishable key, set the callback, start. */
class PassbaseSDK(private val context: Context) {

    fun initialize(apiKey: String) {
        apiData.apiKey = apiKey
    }

    fun callback(listener: PassbaseSDKListener) {
        globalListener = listener
    }

    /**
     * Sets up the exception handler, then the first UI customization, then a new object graph from
     * this context, then the router. Each call rebuilds the graph.
     */
    fun startVerification() {
        passbaseExceptionHandler.init()
        Customizer.firstUI(context)
        graph = ObjectGraph.create(context)
        router.start()
    }

    companion object {
        /**
         * source defaults to SDKSource.ANDROID, and bundleName stays null until assigned.
         */
        var source: Int = SDKSource.ANDROID
        var bundleName: String? = null
    }
}
