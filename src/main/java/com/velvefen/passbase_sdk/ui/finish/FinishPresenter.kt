/*
 * Drives a FinishView from ON_CREATE. Progress runs from router.previousProgress to 100, and the
 * screen is wired and styled. The extra variant then schedules its success finish and swaps in its
 * own view, and the common entrance animation always runs after that. The language is set at once
 * in init, before ON_CREATE.
 */
package com.velvefen.passbase_sdk.ui.finish

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.router

class FinishPresenter(private val screenView: FinishView) {

    var lifecycle: Lifecycle? = null

    fun init(isExtraFinish: Boolean) {
        lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.setProgressValue(router.previousProgress, 100)
                screenView.initScreen()
                screenView.setCustomization()
                if (isExtraFinish) {
                    screenView.successFinish()
                    screenView.showExtraFinishView()
                }
                screenView.showCommonView()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })
        screenView.setGlobalLanguage()
    }

    fun goToNextScreen() {
        // Ends the flow with null, unlike the true passed by the automatic success finish of the
        // extra variant.
        router.finish(null)
    }
}
