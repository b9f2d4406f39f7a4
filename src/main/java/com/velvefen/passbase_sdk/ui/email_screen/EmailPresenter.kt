/*
 * Drives the email step. Once a lifecycle is attached and init runs, ON_CREATE fills the view with
 * the stored email and progress, then builds and styles it. A submitted address advances the
 * router only when it passes isEmail, and it is stored after router.nextStep() returns.
 */
package com.velvefen.passbase_sdk.ui.email_screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.isEmail

class EmailPresenter(private val screenView: EmailView) {

    /**
     * Must be set before init. While it is null, init registers no observer and the view is never
     * filled.
     */
    var lifecycle: Lifecycle? = null

    fun init(){
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.setEmail(apiData.email)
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

    fun goToNextScreen(email: String){
        if(email.isEmail()) {
            router.nextStep()
            apiData.email = email
        }
    }

    fun finish(){
        router.closeConfirmation()
    }
}
