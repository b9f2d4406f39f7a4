/*
 * Presenter for ReAuthPreEmailErrorView. init() applies the global language at once. It also
 * registers an observer that builds and customizes the screen when the lifecycle reaches
 * ON_CREATE.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_email_error

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ReAuthPreEmailErrorPresenter(
    private val screenView: ReAuthPreEmailErrorView
) {
    var lifecycle: Lifecycle? = null

    fun init() {
        // If lifecycle is still null, nothing is observed and only the language is set, so
        // lifecycle has to be assigned before init().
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
