/*
 * Activity that asks the user to confirm closing the flow. The positive button finishes this
 * screen and tells router to finish with true. The negative button or Back returns RESULT_OK to
 * the caller with a backward slide. It hands itself to CloseConfirmationPresenter, which applies
 * the language at once and waits for ON_CREATE to set up the view. The activity also registers
 * itself with router and logs each start.
 */
package com.velvefen.passbase_sdk.ui.close_confirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.Customizer

class CloseConfirmationScreen : AppCompatActivity(), CloseConfirmationView {
    private lateinit var presenter: CloseConfirmationPresenter

    companion object {
        const val TAG = "close_confirmation"
        /**
         * Plain launch with no result returned to the caller.
         */
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, CloseConfirmationScreen::class.java)
                it.startActivity(intent)
            }
        }
        /**
         * A null requestCode becomes 0. Since it is non-negative, the caller still gets the result
         * in onActivityResult.
         */
        fun start(context: Activity?, requestCode: Int?) {
            context?.let {
                val intent = Intent(context, CloseConfirmationScreen::class.java)
                context.startActivityForResult(intent, requestCode?: 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = CloseConfirmationPresenter(this)
        // This must be set before init. Otherwise no observer is registered, and initScreen and
        // setCustomization never run.
        presenter.lifecycle = lifecycle
        // The ON_CREATE event reaches observers only after onCreate returns, so initScreen's
        // findViewById calls run after the setContentView below.
        presenter.init()

        setContentView(R.layout.activity_close_confirmation)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including each return to this screen, so the start is logged each
        // time.
        logStartScreen()
    }

    private fun logStartScreen() {
        APILog().logStartScreen(TAG)
    }

    override fun finishFlow() {
        APILog().addToFileLog("CloseConfirmationScreen finishFlow")
        finish()
        router.finish(true)
    }

    override fun finishScreen() {
        // Goes through onBackPressed so the negative button gets the same logging, result and back
        // animation.
        onBackPressed()
    }

    override fun initScreen() {
        findViewById<View>(R.id.passbase_close_confirmation_action).setOnClick {
            APILog().addToFileLog("CloseConfirmationScreen click on close confirmation positive")
            presenter.finishFlow()
        }
        findViewById<View>(R.id.passbase_close_confirmation_no).setOnClick {
            setResult()
            APILog().addToFileLog("CloseConfirmationScreen click on close confirmation negative")
            presenter.finishScreen()
        }

        openPassbaseLink(R.id.passbase_close_confirmation_title)
    }

    override fun setCustomization() {
        APILog().addToFileLog("CloseConfirmationScreen setCustomization")
        Customizer.setCustomize(this)
    }

    /**
     * Left empty; this screen's presenter never calls it.
     */
    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        APILog().addToFileLog("CloseConfirmationScreen onBackPressed called")
        // Set before the finish in super.onBackPressed, which hands the result to the caller.
        setResult()
        super.onBackPressed()

        // Called after finishing so the exit uses the backward slide rather than the entry one.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    private fun setResult() {
        // The result carries no data. Back and the negative button both report RESULT_OK, so the
        // caller sees the same code either way.
        setResult(RESULT_OK)
    }
}
