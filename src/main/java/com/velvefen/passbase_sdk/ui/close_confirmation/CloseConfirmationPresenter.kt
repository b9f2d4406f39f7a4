/*
 * Passes close-confirmation actions to its view. When a lifecycle is attached before init, it also
 * builds and customizes the screen on ON_CREATE.
 */
package com.velvefen.passbase_sdk.ui.close_confirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class CloseConfirmationPresenter(private val screenView: CloseConfirmationView) {
    var lifecycle: Lifecycle? = null

    /**
     * The lifecycle must be set before this call. If it is null, no observer is added and only the
     * language is applied.
     */
    fun init() {
        lifecycle?.let { lifecycle ->

            lifecycle.addObserver(
                object : LifecycleObserver {

                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    fun start() {
                        screenView.initScreen()
                        screenView.setCustomization()
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun destroy() {
                    }
                }
            )
        }
        // Unlike the observer callbacks, this runs right away within init.
        screenView.setGlobalLanguage()
    }

    fun finishFlow() {
        screenView.finishFlow()
    }

    fun finishScreen() {
        screenView.finishScreen()
    }
}
