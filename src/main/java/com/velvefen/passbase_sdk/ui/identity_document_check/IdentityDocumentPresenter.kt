/*
 * Presenter for the identity-document screen that passes work from the view to the shared router
 * and apiData. init adds a lifecycle observer whose ON_CREATE callback sets progress, the document
 * list, the screen and customization, and sets the language at once. The other methods each pass a
 * single action on.
 */
package com.velvefen.passbase_sdk.ui.identity_document_check

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router

internal class IdentityDocumentPresenter(private val screenView: IdentityDocumentView) {

    /**
     * Must be assigned before init is called; if it is still null, no observer is added and the
     * ON_CREATE setup never runs.
     */
    var lifecycle: Lifecycle? = null


    /**
     * init mvp presenter
     */
    fun init() {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.setProgressValue(router.previousProgress, router.currentProgress)
                screenView.setDocList()
                screenView.initScreen()
                screenView.setCustomization()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })
        // Runs in init itself, whether or not a lifecycle was set.
        screenView.setGlobalLanguage()
    }

    fun removeMainDoc() {
        apiData.removeMainDocs()
    }

    fun goToNextScreen() {
        router.nextStep()
    }

    fun finish() {
        router.closeConfirmation()
    }

}
