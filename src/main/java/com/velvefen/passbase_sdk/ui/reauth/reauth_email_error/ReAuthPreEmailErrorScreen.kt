/*
 * Activity shown when re-authentication fails before the e-mail step. It shows the user's e-mail
 * address and returns RESULT_OK to its caller on the action button or back. The other button opens
 * ReAuthEmailScreen and the close icon ends the whole flow. The presenter sets the language during
 * onCreate, and its lifecycle observer later calls initScreen and setCustomization. The router
 * keeps this activity through addActivityToFinishFlow.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_email_error

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_email.ReAuthEmailScreen

class ReAuthPreEmailErrorScreen : AppCompatActivity(), ReAuthPreEmailErrorView {
    private lateinit var presenter: ReAuthPreEmailErrorPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReAuthPreEmailErrorPresenter(this)
        // This assignment must come before init(). Without it no observer is added and initScreen
        // never runs.
        presenter.lifecycle = lifecycle
        presenter.init()
        // The observer was added while the lifecycle was still INITIALIZED, so initScreen only
        // runs once it reaches CREATED, after this layout is in place.
        setContentView(R.layout.activity_re_auth_error_email_passbase)
        addActivityToFinishFlow()
    }

    override fun initScreen() {
        findViewById<TextView>(R.id.passbase_reauth_preemail_error_text1).text = getString(R.string.faceChallengeEmailTitle).replace("{email}", apiData.email)
        findViewById<ActionButton>(R.id.passbase_reauth_preemail_error_action).setOnClick {
            setResult(RESULT_OK)
            finish()
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
        }
        findViewById<Button>(R.id.passbase_reauth_preemail_error_no).setOnClick {
            // Request code 1010 is matched in onActivityResult, and only a RESULT_OK reply from
            // the e-mail screen closes this screen as well.
            startActivityForResult(Intent(this, ReAuthEmailScreen::class.java), 1010)
        }
        findViewById<ImageView>(R.id.passbase_reauth_preemail_error_finish).setOnClick {
            router.finishFlow()
        }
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
        // Unlike the action button, back also moves the router one step back under this screen's
        // TAG. Both paths still hand the caller RESULT_OK.
        router.backStep(TAG)
        setResult(RESULT_OK)
        super.onBackPressed()
        // Swaps the default exit animation for the slide-back pair. It must follow
        // super.onBackPressed so it applies to this exit.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        const val TAG = "re_auth_error_email"
        /**
         * The caller gets RESULT_OK under LivenessScreen.REQUEST_CODE after back, the action button
         * or a successful e-mail step.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, ReAuthPreEmailErrorScreen::class.java), LivenessScreen.REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The e-mail screen finished successfully, so close this one as well
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
