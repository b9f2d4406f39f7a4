/*
 * Connects the additional-document screen to the shared router and API data through its view
 * interface. init adds a lifecycle observer whose ON_CREATE callback passes router progress to the
 * view, then builds and customizes the screen. The locale is set immediately. lifecycle must be
 * assigned before init, or nothing is observed.
 */
package com.velvefen.passbase_sdk.ui.additional_document_verification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router

internal class AdditionalDocumentVerificationPresenter(private val screenView: AdditionalDocumentVerificationView) {

    var lifecycle: Lifecycle? = null

    fun init() {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.setProgressValue(router.previousProgress, router.currentProgress)
                screenView.initScreen()
                screenView.setCustomization()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })
        screenView.setGlobalLanguage()
    }

    fun removeAddDocs() {
        apiData.removeAddDocs()
    }

    fun finish() {
        // Closing the flow is left to the router's confirmation step.
        router.closeConfirmation()
    }
}
