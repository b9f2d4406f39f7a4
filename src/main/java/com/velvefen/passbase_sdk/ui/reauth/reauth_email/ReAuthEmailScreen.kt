/*
 * Collects an email address for re-authentication. The presenter wires the views and styling.
 * Typing enables the action button only while the text passes isEmail. The button or the
 * keyboard's Done action calls setData, which stores the address in apiData.email, returns
 * RESULT_OK and closes. Back reports a backward step to the router and returns RESULT_CANCELED. On
 * create the activity registers itself with the router.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.hideKeyboard
import com.velvefen.passbase_sdk.extension.isEmail
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer

class ReAuthEmailScreen : AppCompatActivity(), ReAuthEmailView {
    /**
     * Assigned first thing in onCreate, before any callback can use it.
     */
    private lateinit var presenter: ReAuthEmailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReAuthEmailPresenter(this)
        presenter.lifecycle = lifecycle
        // ON_CREATE is dispatched after onCreate returns, so initScreen's findViewById calls run
        // after the setContentView below.
        presenter.init()
        setContentView(R.layout.activity_re_auth_email_passbase)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun initScreen() {
        val action = findViewById<ActionButton>(R.id.passbase_include_email_action)
        val email = findViewById<EditText>(R.id.passbase_include_email_email)
        email.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Other editor actions do nothing here.
                if (p1 == EditorInfo.IME_ACTION_DONE) {
                    setData()
                }
                // Returning true for every action consumes it, so the keyboard's default handling
                // never runs.
                return true
            }
        })
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val valid = email.text.toString().isEmail()
                // The enabled state is rechecked on every change, so deleting a character can
                // disable the button again.
                action.setEnable(valid)
            }

            override fun afterTextChanged(p0: Editable?) {}
        })
        action.setOnClick {
            setData()
        }
        findViewById<View>(R.id.passbase_include_email_back).setOnClick {
            onBackPressed()
        }

        // Tapping the background dismisses the keyboard opened for the email field.
        findViewById<View>(R.id.passbase_include_email_parent)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    email.hideKeyboard(this@ReAuthEmailScreen)
                }
            })
        openPassbaseLink(R.id.passbase_include_email_title)
    }

    /**
     * Prefills the field and syncs the button with the same isEmail check used while typing.
     */
    override fun setEmail(email: String) {
        findViewById<EditText>(R.id.passbase_include_email_email).setText(email)
        findViewById<ActionButton>(R.id.passbase_include_email_action)
            .setEnable(email.isEmail())
    }

    override fun setCustomization() {
        Customizer.setCustomize(this)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        // The router is told about the step back before the activity finishes.
        router.backStep(TAG)
        // The result is set before super.onBackPressed finishes the activity, so the cancel
        // reaches the caller.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
        // This is called after super so the back-slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {

    }

    /**
     * Invalid input is ignored silently, because the Done key can reach this while the button is
     * disabled.
     */
    private fun setData() {
        val email = findViewById<EditText>(R.id.passbase_include_email_email).text.toString()
        if (email.isEmail()) {
            apiData.email = email
            // The result must be set before finish so the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
        }
    }


    companion object {
        /**
         * Key passed to router.backStep to identify this screen.
         */
        const val TAG: String = "re_auth_email"

        fun start(context: Context?) {
            // A null context does nothing, and no intent flags or extras are added.
            context?.let { context ->
                val intent = Intent(context, ReAuthEmailScreen::class.java)
                context.startActivity(intent)
            }
        }
    }
}
