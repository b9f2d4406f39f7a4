/*
 * Activity shown when re-authentication fails. The action button and back both slide it out and
 * return RESULT_OK to the caller, while the close icon ends the whole flow through the router. The
 * presenter sets the language during onCreate, and its lifecycle observer later runs initScreen
 * and setCustomization. Registering with the router keeps this screen among the activities the
 * router holds.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_error

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen

class ReAuthErrorScreen : AppCompatActivity(), ReAuthErrorView {
    private lateinit var presenter: ReAuthErrorPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReAuthErrorPresenter(this)
        presenter.lifecycle = lifecycle
        presenter.init()
        // The layout is set after init(), which is fine because the observer only calls initScreen
        // once the lifecycle reaches CREATED.
        setContentView(R.layout.activity_re_auth_error_passbase)
        // Slide-in entry animation. The matching slide-back pair is applied when the screen leaves
        // in onBackPressed.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun initScreen() {
        findViewById<ActionButton>(R.id.passbase_reauth_error_action).setOnClick {
            // onBackPressed also sets RESULT_OK, so this button behaves like back. Neither moves the
            // router back: this screen is no step, and the caller tries its own step again.
            setResult(RESULT_OK)
            onBackPressed()
        }
        findViewById<ImageView>(R.id.passbase_reauth_error_finish).setOnClick {
            router.finishFlow()
        }
        openPassbaseLink(R.id.passbase_reauth_error_title)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
    }

    override fun setCustomization() {
        Customizer.setCustomize(this)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, otherwise the
        // caller would not receive RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        const val TAG = "re_auth_error"
        /**
         * This uses LivenessScreen.REQUEST_CODE, the same one ReAuthPreEmailErrorScreen uses.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, ReAuthErrorScreen::class.java), LivenessScreen.REQUEST_CODE)
        }
    }
}
