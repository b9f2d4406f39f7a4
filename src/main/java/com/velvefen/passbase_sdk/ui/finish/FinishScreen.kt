/*
 * Shows the final success screen in a common form or an extra form, chosen by the launcher's
 * boolean. FinishPresenter calls the view methods in a fixed order once ON_CREATE fires, so the
 * layout set in onCreate is ready by then. The common form fades and slides its views in and waits
 * for the button, which ends the flow through router.finish(null). The extra form hides the text,
 * button and progress, plays a one-shot verified animation and ends the flow itself with
 * router.finish(true). Back presses are swallowed.
 */
package com.velvefen.passbase_sdk.ui.finish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.Customizer

class FinishScreen : AppCompatActivity(), FinishView {

    private var isExtraFinish: Boolean = false
    private lateinit var presenter: FinishPresenter
    /**
     * Title, button and progress start fading in at 1000 ms, and the two text lines at 1500 ms,
     * each over 600 ms, so every view is opaque by 2100 ms.
     */
    private val ANIM_DELAY = 1000L
    private val ANIM_TEXT_DELAY = ANIM_DELAY + 500L
    private val ANIM_DURATION = 600L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isExtraFinish = intent.getBooleanExtra(INTENT_KEY_FINISH_EXTRA, false)
        presenter = FinishPresenter(this)
        presenter.lifecycle = lifecycle
        presenter.init(isExtraFinish)
        setContentView(R.layout.activity_congrats_done)

        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logStartScreen()
    }

    private fun logStartScreen() {
        APILog().logStartScreen(TAG)
    }

    override fun successFinish() {
        // Called only in the extra form, where no button press is needed to end the flow.
        delay(3600) {
            router.finish(true)
        }
    }

    override fun initScreen() {
        findViewById<View>(R.id.passbase_congrats_done_action).apply {
            setOnClick {
                APILog().addToFileLog("FinishScreen click on congrats done action")
                presenter.goToNextScreen()
            }
        }
        openPassbaseLink(R.id.passbase_congrats_done_title)
    }

    override fun showExtraFinishView() {
        findViewById<View>(R.id.passbase_congrats_done_text2).apply {
            visibility = View.INVISIBLE
        }
        findViewById<View>(R.id.passbase_congrats_done_title).apply {
            visibility = View.INVISIBLE
        }
        findViewById<View>(R.id.passbase_congrats_done_action).apply {
            visibility = View.INVISIBLE
        }
        findViewById<View>(R.id.passbase_congrats_done_progress).apply {
            visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.passbase_congrats_done_text1).apply {
            gravity = Gravity.CENTER
            setText(R.string.loggedIn)
        }
        // Plays once, since repeatCount is set to 0.
        findViewById<LottieAnimationView>(R.id.passbase_congrats_done_animation).apply {
            setAnimation(R.raw.le_verified_liveness)
            playAnimation()
            repeatCount = 0
        }
    }

    /**
     * Also runs in the extra form, where views made INVISIBLE stay hidden because only their alpha
     * is animated.
     */
    override fun showCommonView() {
        findViewById<LottieAnimationView>(R.id.passbase_congrats_done_animation).apply {
            // Starts 300 px below its place and slides up over 1000 ms after ANIM_DELAY.
            translationY = 300f

            animate()
                .setDuration(1000)
                .translationY(0f)
                .setStartDelay(ANIM_DELAY)
                .start()
        }

        showView(R.id.passbase_congrats_done_title, ANIM_DELAY, ANIM_DURATION)
        showView(R.id.passbase_congrats_done_text1, ANIM_TEXT_DELAY, ANIM_DURATION)
        showView(R.id.passbase_congrats_done_text2, ANIM_TEXT_DELAY, ANIM_DURATION)
        showView(R.id.passbase_congrats_done_action, ANIM_DELAY, ANIM_DURATION)
        showView(R.id.passbase_congrats_done_progress, ANIM_DELAY, ANIM_DURATION)
    }

    private fun showView(resId: Int, delay: Long = 3600, duration: Long) {
        findViewById<View>(resId).apply {
            // Alpha is zeroed first so the view does not show fully before its start delay ends.
            alpha = 0f
            animate()
                .setDuration(duration)
                .alpha(1f)
                .setStartDelay(delay)
                .start()
        }
    }

    /**
     * fromProgress comes from router.previousProgress and may be null; setNewProgress receives it
     * as it is.
     */
    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        APILog().addToFileLog("FinishScreen setProgressValue from $fromProgress to $toProgress")
        findViewById<ProgressBar>(R.id.passbase_congrats_done_progress).apply {
            setNewProgress(fromProgress, toProgress)
        }
    }

    override fun setCustomization() {
        APILog().addToFileLog("FinishScreen setCustomization")
        Customizer.setCustomize(this)
        // The fade transition replaces the default one for the extra form only.
        if (isExtraFinish) {
            overridePendingTransition (R.anim.fade_in, R.anim.fade_out);
        }
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    /**
     * super is not called, so back never leaves this screen; only the button or the timed finish
     * ends it.
     */
    override fun onBackPressed() {
        APILog().addToFileLog("FinishScreen onBackPressed called")
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        const val TAG = "finish"
        private const val INTENT_KEY_FINISH_EXTRA = "INTENT_KEY_FINISH_EXTRA"
        fun start(context: Context?, extra: Boolean) {
            // A null context starts nothing.
            context?.run {
                val i = Intent(this, FinishScreen::class.java)
                i.putExtra(INTENT_KEY_FINISH_EXTRA, extra)
                startActivity(i)
            }
        }
    }
}
