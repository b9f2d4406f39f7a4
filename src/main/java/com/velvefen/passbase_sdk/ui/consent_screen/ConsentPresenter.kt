/*
 * Drives the consent screen. Once ON_CREATE fires, it resets the refresh flag, shows router's
 * previous and current progress, and fills the language list without closing its dialog. It then
 * builds and customizes the view. Accepting records a timestamp in apiData and moves router to the
 * next step only when the check passes. Finishing opens the close confirmation through router.
 */
package com.velvefen.passbase_sdk.ui.consent_screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.toStringInISO8601
import java.util.Date

class ConsentPresenter(private val screenView: ConsentView) {
    private var isRefresh: Boolean = false
    var lifecycle: Lifecycle? = null

    fun init() {
        // The lifecycle must be set first; otherwise only the language is applied.
        lifecycle?.let { lifecycle ->

            lifecycle.addObserver(
                object : LifecycleObserver {

                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    fun start() {
                        setRefresh(false)
                        screenView.setProgressValue(router.previousProgress, router.currentProgress)
                        screenView.setLanguageList(false)
                        screenView.initScreen()
                        screenView.setCustomization()
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun destroy() {
                    }
                }
            )
        }
        screenView.setGlobalLanguage()
    }

    /**
     * A false check leaves the user on this screen.
     */
    fun goToNextScreen(check: Boolean) {
        if (check) {
            router.nextStep()
        }
    }

    fun finish() {
        router.closeConfirmation()
    }

    fun setRefresh(refresh: Boolean) {
        isRefresh = refresh
    }

    fun setActionBtnEnable(enable: Boolean) {
        screenView.setActionBtnEnable(enable)
    }

    fun saveAcceptTime() {
        // Overwrites any earlier value, so the last acceptance is the one kept.
        apiData.constentTimestamp = Date(System.currentTimeMillis()).toStringInISO8601()
    }
}
