/*
 * Hosts the manual liveness screen by taking its view, presenter, UI commander, navigator and
 * camera service from the shared graph and passing lifecycle events on to them. initDependencies
 * gives the navigator this activity and a callback that sets canGoBack, so the navigator can block
 * back presses, for example while the fullscreen upload progress is shown. The commander is reset
 * and the presenter initialized only on a fresh creation, not when saved state is restored.
 * onStart activates the commander before starting the presenter, onStop stops the presenter first
 * and deactivates the commander after super, and onDestroy releases the presenter and the camera
 * service.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.graph
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.ui.base.BaseActivity
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.ICameraService

internal class LivenessManualActivity : BaseActivity() {
    private lateinit var livenessManualView: LivenessManualContract.ILivenessManualView
    private lateinit var livenessManualPresenter: LivenessManualContract.ILivenessManualPresenter
    private lateinit var livenessManualUICommander: LivenessManualContract.ILivenessManualUICommander
    private lateinit var livenessManualNavigator: LivenessManualContract.ILivenessManualNavigator
    private lateinit var cameraService: ICameraService

    /**
     * Starts true and is changed only through the callback registered with the navigator.
     */
    private var canGoBack = true

    override fun getLayRes(): Int = R.layout.activity_liveness_manual

    override fun initDependencies() {
        livenessManualView = graph.livenessManualView
        livenessManualPresenter = graph.livenessManualPresenter
        livenessManualUICommander = graph.livenessManualUICommander
        livenessManualNavigator = graph.livenessManualNavigator
        cameraService = graph.cameraService

        livenessManualNavigator.activity = this
        livenessManualNavigator.onEnableBackPress {
            canGoBack = it
        }
    }

    override fun initView(view: View) {
        livenessManualView.init(view)
    }

    override fun doOnCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            livenessManualUICommander.reset()
            livenessManualPresenter.initialization()
        }
    }

    override fun onStart() {
        super.onStart()
        livenessManualUICommander.activate()
        livenessManualPresenter.onStart()
    }

    override fun onStop() {
        livenessManualPresenter.onStop()
        super.onStop()
        livenessManualUICommander.deactivate()
    }

    override fun onBackPressed() {
        // While false, every back press is ignored, including the navigator's close(), which calls
        // onBackPressed.
        if (!canGoBack) return
        // If the router reports that authentication can go ahead, a close confirmation is shown
        // and the screen stays open.
        if (router.canBeAuthenticated) {
            router.closeConfirmation()
        } else {
            super.onBackPressed()
            // The launching activity gets RESULT_CANCELED for the request code used in start().
            setResult(Activity.RESULT_CANCELED)
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        livenessManualPresenter.release()
        cameraService.release()
    }

    companion object {
        fun start(
            context: Activity
        ) {
            val intent = Intent(context, LivenessManualActivity::class.java)
            context.startActivityForResult(intent, LivenessScreen.REQUEST_CODE)
        }
    }
}
