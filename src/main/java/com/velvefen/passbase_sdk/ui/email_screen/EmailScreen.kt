/*
 * Activity for the email step, serving as the EmailView that EmailPresenter drives. onCreate hands
 * the presenter its lifecycle. The presenter applies the language at once and, on ON_CREATE, calls
 * setEmail, setProgressValue, initScreen and setCustomization in that order. Input reaches the
 * presenter through the keyboard Done action or the action button, while a text watcher keeps the
 * button enabled only for text that passes isEmail. Back navigation goes through the router, which
 * can block it.
 */
package com.velvefen.passbase_sdk.ui.email_screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.hideKeyboard
import com.velvefen.passbase_sdk.extension.isEmail
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer

internal class EmailScreen: AppCompatActivity(), EmailView {
    private lateinit var presenter: EmailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = EmailPresenter(this)
        // The lifecycle must be assigned before init, which subscribes to it.
        presenter.lifecycle = lifecycle
        presenter.init()

        // ON_CREATE observers run after onCreate returns, so the views inflated here exist by the
        // time the presenter's start callback calls findViewById.
        setContentView(R.layout.activity_enter_email_passbase)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logStartScreen()
    }

    private fun logStartScreen(){
        APILog().logStartScreen(TAG)
    }

    override fun initScreen() {
        val userInput = findViewById<EditText>(R.id.passbase_enter_email_email)
        val actionBtn = findViewById<ActionButton>(R.id.passbase_enter_email_action)

        userInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                textView: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Returns true for every action, so other IME actions are consumed with no effect.
                // Only Done submits, and the presenter ignores text that fails isEmail.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val value = userInput.text.toString()
                    APILog().addToFileLog("EmailScreen on editText IME_ACTION_DONE isEmail:${value.isEmail()}")
                    presenter.goToNextScreen(value)
                }
                return true
            }
        })

        userInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Checks the whole field again on each edit, so the button turns off as soon as a
            // character makes the text invalid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isEmailValue = userInput.text.toString().isEmail()
                actionBtn.setEnable(isEmailValue)
            }

        })

        // Takes the same path as the Done action, so both entry points share the presenter's
        // check.
        actionBtn.setOnClick {
            APILog().addToFileLog("EmailScreen click on continue")
            presenter.goToNextScreen(userInput.text.toString())
        }

        val finishBtn = findViewById<View>(R.id.passbase_enter_email_finish)
        finishBtn.setOnClick {
            APILog().addToFileLog("EmailScreen click on finish")
            presenter.finish()
        }

        val backBtn = findViewById<View>(R.id.passbase_enter_email_back)
        backBtn.setOnClick {
            APILog().addToFileLog("EmailScreen click on back")
            onBackPressed()
        }

        // Tapping the background hides the keyboard and leaves the field's text unchanged.
        val parentId = findViewById<View>(R.id.passbase_enter_email_parent)
        parentId.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                APILog().addToFileLog("EmailScreen click on email parent")
                userInput.hideKeyboard(this@EmailScreen)
            }

        })

        openPassbaseLink(R.id.passbase_enter_email_title)
        router.showBackBtnOnScreen(this, R.id.passbase_enter_email_back)
    }

    /**
     * Either bound may be null, and both go to setNewProgress unchanged.
     */
    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        APILog().addToFileLog("EmailScreen setProgressValue from $fromProgress to $toProgress")
        val progress = findViewById<ProgressBar>(R.id.passbase_enter_email_progress)
        progress.setNewProgress(fromProgress, toProgress)
    }

    /**
     * Runs before initScreen attaches the text watcher, so the button state for the prefilled
     * address is set here directly.
     */
    override fun setEmail(email: String) {
        findViewById<EditText>(R.id.passbase_enter_email_email).setText(email)
        val actionBtn = findViewById<ActionButton>(R.id.passbase_enter_email_action)
        val checkEmail = email.isEmail()
        actionBtn.setEnable(checkEmail)
    }

    override fun setCustomization() {
        APILog().addToFileLog("EmailScreen setCustomization")
        Customizer.setCustomize(this)
        router.showAnimationAfterStartAnimation(this, R.id.passbase_enter_email_parent)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    /**
     * The on-screen back button also lands here. When router.tryOnBackPressed is false nothing
     * happens. Otherwise backStep runs with TAG before the activity finishes and plays the reverse
     * slide.
     */
    override fun onBackPressed() {
        APILog().addToFileLog("EmailScreen onBackPressed called")
        if(!router.tryOnBackPressed) return
        router.backStep(TAG)
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    override fun addActivityToFinishFlow(){
        router.addActivity(this)
    }

    companion object {
        /**
         * Also identifies this step in the start-screen log and in router.backStep.
         */
        const val TAG = "email"

        /**
         * A null context starts nothing.
         */
        fun start(c: Context?) {
            c?.let{
                val intent = Intent(c, EmailScreen::class.java)
                c.startActivity(intent)
            }
        }
    }
}
