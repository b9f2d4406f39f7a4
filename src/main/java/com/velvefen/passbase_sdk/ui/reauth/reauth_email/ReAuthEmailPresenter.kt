/*
 * Ties the re-auth email screen to its lifecycle. init registers an observer that builds and
 * styles the screen on ON_CREATE, and it applies the language right away. finish asks the router
 * to close the confirmation.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_email

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.router

class ReAuthEmailPresenter(private val screenView: ReAuthEmailView) {
    /**
     * This must be set before init, or the safe call adds no observer and the screen is never
     * built.
     */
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

        // This runs synchronously during init, before the ON_CREATE callback builds the views.
        screenView.setGlobalLanguage()
    }

    fun finish() {
        router.closeConfirmation()
    }
}
