/*
 * Shows an error screen whose wording and buttons depend on intent extras set by the three
 * companion launchers. onCreate reads the extras and hands the lifecycle to ErrorPresenter.
 * ON_CREATE is dispatched after onCreate returns, so initScreen and setCustomization run with the
 * layout and flags already in place. finishFlag decides whether the button and back press end the
 * whole flow through router or close only this activity. The authentication variant hides the
 * button and ends the flow by itself after three seconds.
 */
package com.velvefen.passbase_sdk.ui.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer

class ErrorScreen : AppCompatActivity(), ErrorView {

    private lateinit var presenter: ErrorPresenter
    /**
     * When true, the action button reads close, and both the button and back call
     * router.finish(false) instead of closing only this screen.
     */
    private var finishFlag = false
    private val BOLD_TAG = "<bold>" to "</bold>"
    private var msg: String? = null
    private var isErrorLiveness = false
    private var isErrorAuthentication = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ErrorPresenter(this)
        presenter.lifecycle = lifecycle
        // init sets the locale now, before setContentView inflates the layout, while its ON_CREATE
        // callback runs only after the extras below are read.
        presenter.init()
        setContentView(R.layout.activity_something_wrong_passbase)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // A launcher given a null finishFlag stores a null extra, which reads back here as false.
        finishFlag = intent.getBooleanExtra(INTENT_KEY_ERROR_IS_FINISH, false)
        msg = intent.getStringExtra(INTENT_KEY_ERROR_MGS)
        isErrorLiveness = intent.getBooleanExtra(TAG_LIVENESS, false)
        isErrorAuthentication = intent.getBooleanExtra(TAG_AUTHENTICATION, false)

        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logScreenStart()
    }

    private fun logScreenStart() {
        APILog().logStartScreen(TAG)
    }

    override fun initScreen() {
        // Runs before the button is set up so the authentication case can hide the button, though
        // the click handler below is still attached to the hidden view.
        showLivenessError()
        findViewById<ActionButton>(R.id.passbase_something_wrong_action).apply {
            if (finishFlag) {
                this.setText(R.string.close)
            }

            setOnClick {
                APILog().addToFileLog("ErrorScreen click on something went wrong action")
                APILog().addToFileLog("ErrorScreen isFinish $finishFlag")
                if (finishFlag) {
                    router.finish(false)
                } else {
                    finish()
                }
            }
        }
    }

    private fun showLivenessError() {
        if (isErrorLiveness) {
            findViewById<TextView>(R.id.passbase_something_wrong_text1).apply {
                this.setText(R.string.livenessFailedTitle)
                gravity = Gravity.START
            }
            // The subtitle's <bold> markers become <b>, and each middle dot gets a <br> before it,
            // so "a·b" renders as a, then ·b on a new line.
            findViewById<TextView>(R.id.passbase_something_wrong_text2).apply {
                text =
                    HtmlCompat.fromHtml(
                        getString(R.string.livenessFailedSubtitle)
                            .replace(BOLD_TAG.first, "<b>")
                            .replace(BOLD_TAG.second, "</b>")
                            .replace("·", "<br>·"),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                visibility = View.VISIBLE
            }
        }
        // Checked after the liveness case, so if both extras were true this title and the hidden
        // views would win; each launcher sets only one of them.
        if (isErrorAuthentication) {
            findViewById<TextView>(R.id.passbase_something_wrong_text1).apply {
                this.setText(R.string.faceChallengeRetryFailedTitle)
                gravity = Gravity.CENTER
            }

            findViewById<TextView>(R.id.passbase_something_wrong_text2).apply {
                visibility = View.GONE
            }

            findViewById<View>(R.id.passbase_something_wrong_action).apply {
                visibility = View.GONE
            }
            // Handler() uses this thread's looper, and router.finish(false) fires 3000 ms later
            // whatever finishFlag holds, since the button that would read it is hidden.
            Handler().postDelayed({
                router.finish(false)
            }, 3000)
        }
    }

    override fun setCustomization() {
        APILog().addToFileLog("ErrorScreen setCustomization")
        Customizer.setCustomize(this)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        APILog().addToFileLog("ErrorScreen onBackPressed called")
        if (finishFlag) {
            router.finish(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        const val TAG = "error"
        const val TAG_LIVENESS = "error_liveness"
        const val TAG_AUTHENTICATION = "error_authentication"
        private const val INTENT_KEY_ERROR_IS_FINISH = "INTENT_KEY_ERROR_IS_FINISH"
        private const val INTENT_KEY_ERROR_MGS = "INTENT_KEY_ERROR_MGS"
        fun showDefaultError(context: Context?, finishFlag: Boolean?, msg: String?) {
            // A null context makes each launcher return without starting anything.
            val i = Intent(context ?: return, ErrorScreen::class.java)
            i.putExtra(INTENT_KEY_ERROR_IS_FINISH, finishFlag)
            i.putExtra(INTENT_KEY_ERROR_MGS, msg)
            context.startActivity(i)
        }

        fun showLivenessError(context: Context?, finishFlag: Boolean?) {
            val i = Intent(context ?: return, ErrorScreen::class.java)
            i.putExtra(INTENT_KEY_ERROR_IS_FINISH, finishFlag)
            i.putExtra(TAG_LIVENESS, true)
            context.startActivity(i)
        }

        fun showAuthenticationError(context: Context?, finishFlag: Boolean?) {
            val i = Intent(context ?: return, ErrorScreen::class.java)
            i.putExtra(INTENT_KEY_ERROR_IS_FINISH, finishFlag)
            i.putExtra(TAG_AUTHENTICATION, true)
            context.startActivity(i)
        }
    }
}
