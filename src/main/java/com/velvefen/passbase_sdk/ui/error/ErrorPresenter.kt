/*
 * Wires an ErrorView to a lifecycle. init applies the language at once, and its observer calls
 * initScreen and then setCustomization when ON_CREATE fires. lifecycle must be set before init, or
 * no observer is added.
 */
package com.velvefen.passbase_sdk.ui.error

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ErrorPresenter(private val screenView: ErrorView) {

    var lifecycle: Lifecycle? = null

    fun init() {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.initScreen()
                screenView.setCustomization()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })
        screenView.setGlobalLanguage()
    }

    fun goToNextView() {
    }
}
