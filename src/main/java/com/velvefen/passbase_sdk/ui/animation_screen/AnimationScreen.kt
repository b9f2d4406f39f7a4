/*
 * Hosts the lock animation and serves as the view for AnimationPresenter, which calls back into it
 * to set up, customize, translate and advance. onCreate wires the presenter to this activity's
 * lifecycle and registers the activity with the router. Advancing schedules finish for later and
 * asks the router for the next step right away. Back presses are swallowed, so the screen only
 * leaves through the presenter's flow.
 */
package com.velvefen.passbase_sdk.ui.animation_screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.extension.getCurrentThemeName
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.Customizer

class AnimationScreen : AppCompatActivity(), AnimationView {

    companion object {
        const val TAG = "animation"

        fun start(context: Context?) {
            context?.startActivity(Intent(context, AnimationScreen::class.java))
        }
    }

    private lateinit var presenter: AnimationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        APILog().addToFileLog("AnimationScreen current theme is ${this.getCurrentThemeName()}")
        presenter = AnimationPresenter(this)
        // Must be set before init, since init registers its observer on this lifecycle.
        presenter.lifecycle = lifecycle
        // The presenter's ON_CREATE callback is dispatched after onCreate returns, so initScreen
        // finds the animation view only after setContentView below has run.
        presenter.init(this)
        setContentView(R.layout.activity_animation)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        // Registered with the router, which holds the activities of the flow.
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logStartScreen()
    }

    /**
     * Logs the start of this screen.
     */
    private fun logStartScreen() {
        APILog().logStartScreen(AnimationScreen.TAG)
    }

    /***** VIEW COMMANDS BLOCK *****/

    override fun initScreen() {
        val lavAnimation = findViewById<LottieAnimationView>(R.id.passbase_animation_screen_preview_animation)
        lavAnimation.setAnimation(R.raw.le_lock)
    }

    override fun setLanguage() {
        Translate.setLocale(this, globalLanguage)
        APILog().addToFileLog("AnimationScreen setLanguage ${globalLanguage}")
    }

    /**
     * Customize the theme of this screen.
     */
    override fun setCustomization() {
        APILog().addToFileLog("AnimationScreen setCustomization")
        Customizer.setCustomize(this)
    }

    /**
     * Required by AnimationView, but this screen has no progress bar to update.
     */
    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        // This screen doesn't have a progress animation
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    override fun goToNextView() {
        // finish is deferred while nextStep runs immediately, so the next screen can open before
        // this one closes.
        delay(500) {
            finish()
        }
        router.nextStep()
    }

    /**
     * Back press is ignored on this screen.
     */
    override fun onBackPressed() {
    }
}
