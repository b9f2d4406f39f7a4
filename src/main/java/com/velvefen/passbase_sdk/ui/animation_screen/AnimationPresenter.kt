/*
 * Runs the startup sequence behind the animation screen: when the hosting lifecycle reaches
 * ON_CREATE, it has the view set itself up and then loads settings. If the router has no steps
 * yet, the first settings are fetched, saved locally, applied as customization, parsed into steps
 * and followed by re-authentication. A failed fetch installs empty steps and reports an
 * authentication error after the delay. Re-authentication updates the router's steps only when an
 * email is set, and in every path the view is then advanced after the same delay. lifecycle must
 * be assigned before init, because init only registers an observer on it.
 */
package com.velvefen.passbase_sdk.ui.animation_screen

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.LocalDB
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiCustomization
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.model.Delayer
import com.velvefen.passbase_sdk.router.MappedSteps
import com.velvefen.passbase_sdk.ui.Customizer

class AnimationPresenter(
        private val screenView: AnimationView
) {
    /**
     * Shared by the error path and goToNextView, so both wait the same delay before acting.
     */
    private var delayer: Delayer = Delayer(3000)
    var lifecycle: Lifecycle? = null
    /**
     * Assigned only when ON_CREATE fires, which is before getSettings runs, so the API callbacks
     * can rely on it.
     */
    private lateinit var context: Context

    fun init(context: Context) {

        // With a null lifecycle the safe call skips registration, and none of the setup or
        // requests ever run.
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                this@AnimationPresenter.context = context
                screenView.initScreen()
                screenView.setCustomization()
                screenView.setLanguage()
                getSettings()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })
    }

    private fun getSettings() {
        // When steps already exist the settings request is skipped and only re-authentication
        // runs.
        if (router.isStepsEmpty()) {
            API().getFirstSettings(api = apiData.apiKey,
                    result = API.ResponseLambda { json, isSuccess, _ ->
                        if (isSuccess) {
                            LocalDB(context).saveFileForCustomization(json)
                            apiCustomization.setCustomizationData(json, context)
                            router.initSteps(Parse.getSteps(json))
                            Customizer.customizePassbaseButton()
                            getReAuth()
                        } else {
                            // Empty steps give the router a step set before it reports the error.
                            router.initSteps(MappedSteps())
                            delayer.run {
                                router.error(isAuthenticationError = true, errorAPIMessage = null)
                            }
                        }
                    })
        } else {
            getReAuth()
        }
    }

    private fun getReAuth() {
        // An empty email skips the user request and moves straight on.
        if (apiData.email.isNotEmpty()) {
            API().getUser(api = apiData.apiKey,
                    email = apiData.email,
                    result = API.ResponseLambda { json, isSuccess, _ ->
                        if (isSuccess) {
                            val steps = Parse.getSteps(json)
                            val canBeAuthenticated = Parse.canBeAuthenticated(json)
                            router.updateStepsByReAuth(steps, canBeAuthenticated)
                        }
                        // Runs whether or not the request succeeded, so a failed re-auth keeps the
                        // earlier steps and still advances.
                        goToNextView()
                    })
        } else {
            goToNextView()
        }
    }

    private fun goToNextView() {
        delayer.run {
            screenView.goToNextView()
        }
    }
}
