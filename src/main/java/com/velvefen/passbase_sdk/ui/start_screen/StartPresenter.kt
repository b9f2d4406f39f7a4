/*
 * Drives the start screen's view from lifecycle events and passes navigation to the shared router;
 * lifecycle must be set before init runs, or the safe call skips registering the observer.
 */
package com.velvefen.passbase_sdk.ui.start_screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.router

class StartPresenter(private val screenView: StartView) {
    var lifecycle: Lifecycle? = null
    private var isRefresh = false

    /**
     * On ON_CREATE the view is set up in a fixed order: language list, screen, customization,
     * router progress, then all text.
     */
    fun init() {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                isRefresh = false
                screenView.setLanguageList(false)
                screenView.initScreen()
                screenView.setCustomization()
                if (!isRefresh) screenView.setProgressValue(router.previousProgress, router.currentProgress)
                screenView.updateAllText()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {

            }
        })
        // Runs right after registration, whatever state the lifecycle is in.
        screenView.setGlobalLanguage()
    }

    fun goToNextView() {
        router.nextStep()
    }

    fun finish() {
        router.closeConfirmation()
    }

    fun setRefresh(p: Boolean) {
        isRefresh = p
    }
}
