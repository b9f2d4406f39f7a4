/*
 * Presenter for ReAuthErrorView that sets the global language as soon as init() runs. Once the
 * assigned lifecycle reaches ON_CREATE, it builds and customizes the screen. With no lifecycle
 * set, only the language is applied.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_error

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ReAuthErrorPresenter(
        private val screenView: ReAuthErrorView
) {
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
