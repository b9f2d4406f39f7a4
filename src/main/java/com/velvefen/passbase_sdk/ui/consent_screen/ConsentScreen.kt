/*
 * Runs the consent step of the verification flow: a checkbox that enables the continue button, a
 * footer text with terms and privacy links, and a language picker. The activity implements
 * ConsentView and hands itself and its lifecycle to a ConsentPresenter, which is meant to call
 * back into the view methods here. Picking a language rewrites the shared globalLanguage, reorders
 * availableLanguages and relaunches this activity with its own intent. That intent carries
 * isRefresh and isCheck, which onCreate and initScreen read back. The shared router tracks this
 * activity for back navigation and for finishing the flow.
 */
package com.velvefen.passbase_sdk.ui.consent_screen

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.availableLanguages
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.extension.dpToPx
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer
import com.velvefen.passbase_sdk.ui.start_screen.StartScreen

internal class ConsentScreen : AppCompatActivity(), ConsentView {

    /**
     * True when this instance was relaunched by a language change; setCustomization then skips the
     * entry animation.
     */
    private var isRefresh = false
    lateinit var presenter: ConsentPresenter

    companion object {
        const val TAG = "terms"

        /**
         * A null context does nothing, because of the safe call.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ConsentScreen::class.java))
        }
    }

    /**
     * Marker pairs in the consentSecurityFooter string, replaced in initScreen by anchor tags.
     */
    private val TERMS_TAG = Pair("<terms>", "</terms>")
    private val PRIVACY_TAG = Pair("<privacy>", "</privacy>")
    private val CLOSE_TAG = "</a>"
    private val ORGANIZATION_TAG = "{organization}"

    private val TERMS_URL = "<a href=\"https://legal.example/privacy-and-terms/\">"
    private val PRIVACY_URL = "<a href=\"https://legal.example/privacy-and-terms/privacy-policy-services/\">"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the presenter starts, so every later view callback sees the refresh state.
        isRefresh = intent.getBooleanExtra("isRefresh", false)
        presenter = ConsentPresenter(this)
        // The presenter receives the lifecycle before init is called.
        presenter.lifecycle = lifecycle
        presenter.init()
        setContentView(R.layout.activity_prepare_your_verifacation)
        if (!isRefresh) {
            overridePendingTransition(0, 0)
        } else {
            overridePendingTransition(0, 0)
        }
        // Registers this activity with the router so that it can be finished together with the
        // rest of the flow.
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logStartScreen()
    }

    private fun logStartScreen() {
        APILog().logStartScreen(TAG)
    }

    /**
     * With closeDialog true and the list expanded, this only collapses it; in every other case it
     * rebuilds the picker rows and header from availableLanguages.
     */
    override fun setLanguageList(closeDialog: Boolean) {

        if (closeDialog) {
            APILog().addToFileLog("ConsentScreen close language list")
        } else {
            APILog().addToFileLog("ConsentScreen open language list")
        }

        // This flag is local to each call, so the click listener installed below replaces any
        // earlier one and starts again from closed.
        var isLangListOpen: Boolean = false
        fun onShowDialog(element: Boolean) {
            isLangListOpen = element

            findViewById<View>(R.id.passbase_item_select_lang_open_arrow).apply {
                animate().setDuration(300).alpha(if (element) 0F else 1F).start()
            }

            findViewById<View>(R.id.passbase_item_select_lang_scroll).apply {
                // Expands the scroll area from 0 to 320dp, or collapses it back, by setting its
                // layout height on every animation frame.
                val expSize = this@ConsentScreen.dpToPx(320)
                ValueAnimator.ofInt(*if (element) intArrayOf(0, expSize) else intArrayOf(expSize, 0)).apply {
                    duration = 300
                    addUpdateListener {
                        layoutParams = layoutParams.apply {
                            this.height = it.animatedValue as Int
                        }
                    }
                }.start()
            }

            findViewById<View>(R.id.passbase_item_select_lang_icon).apply {
                animate().setDuration(300).alpha(if (element) 0F else 1F).start()
            }
            findViewById<View>(R.id.passbase_item_select_lang_txt).apply {
                animate().setDuration(300).alpha(if (!element) 1F else 0F).start()
            }
        }

        findViewById<View>(R.id.passbase_item_select_lang_parent).setOnClickListener {
            APILog().addToFileLog("ConsentScreen click on item select language parent")
            onShowDialog(!isLangListOpen)
        }

        // The close path returns early only if the list is expanded; if its height is already 0,
        // execution falls through and the list is rebuilt.
        if (closeDialog) {
            if (findViewById<View>(R.id.passbase_item_select_lang_scroll).layoutParams.height != 0) {
                onShowDialog(false)
                return
            }
        }
        var langIconView: ImageView
        var langTxtView: TextView
        var scrollView: ScrollView
        var parentList: LinearLayout

        val listTmp = availableLanguages
        val pos: Int
        var startPos = 0
        // Finds the entry whose third list holds the current language; a later match overwrites an
        // earlier one, and with no match startPos stays 0. globalLanguage is reduced to that
        // entry's first code, so with a third list of ["de", "de-AT"] and "de-AT" selected it
        // becomes "de".
        globalLanguage.let { lang ->
            listTmp.forEachIndexed { indexPos, triple ->
                triple.third.forEach {
                    if (lang == it) {
                        startPos = indexPos
                        globalLanguage = triple.third[0]
                    }
                }
            }
        }

        // Move the current language to the top of the list
        val element = listTmp.get(startPos)
        // The move changes the list returned by availableLanguages, so later calls see the current
        // language first.
        listTmp.removeAt(startPos)
        listTmp.add(0, element)
        // After the move the current language is always at index 0.
        pos = 0

        langIconView = findViewById(R.id.passbase_item_select_lang_icon)
        langTxtView = findViewById(R.id.passbase_item_select_lang_txt)
        scrollView = findViewById(R.id.passbase_item_select_lang_scroll)
        parentList = findViewById(R.id.passbase_item_select_lang_parent_list)
        // Clears rows from any earlier call so that repeated calls do not duplicate the list.
        parentList.removeAllViews()

        val inflater = baseContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // Relaunches this activity with its own intent, carrying isRefresh and the checkbox state
        // so the new instance restores the tick and skips the entry animation, and finishes this
        // instance.
        fun onSetLang(pos: Int) {
            if (pos >= 0) {
                try {
                    langIconView.setImageResource(listTmp[pos].second)
                    langTxtView.text = listTmp[pos].first
                    // Stores the entry's first code, as the lookup above does.
                    globalLanguage = listTmp[pos].third[0]
                    StartScreen.tryChangeLang()

                    this.intent.putExtra("isRefresh", true)
                    // Keeps the tick across the relaunch; initScreen restores it from this extra.
                    this.intent.putExtra("isCheck", this.findViewById<CheckBox>(R.id.passbase_prepare_verification_check).isChecked)
                    delay {
                        this.overridePendingTransition(0, 0)
                    }
                    // Reuses this activity's intent, so the new instance gets the same extras plus
                    // the two set above.
                    startActivity(this.intent)
                    finish()
                } catch (e: Exception) {
                    APILog().sendMessage("$localClassName initLanguageList() Message: ${e.message}", type = APILog.APILogType.ERROR)
                }
            }
        }

        try {
            // Each row captures its own index i, which onSetLang uses to index listTmp.
            for (i in 0 until listTmp.size) {
                inflater.inflate(R.layout.country_item_passbase, null).apply {

                    parentList.addView(this)
                    val icon = findViewById<ImageView>(R.id.passbase_country_item_icon)
                    val text = findViewById<TextView>(R.id.passbase_country_item_text)
                    icon.setImageResource(listTmp[i].second)
                    text.text = listTmp[i].first

                    setOnClickListener { item ->
                        APILog().addToFileLog("ConsentScreen click on language item ${listTmp[i].first}")
                        onSetLang(i)
                        onShowDialog(false)
                        // Moves the tapped row to the top and scrolls there, matching the ordering
                        // that the next rebuild produces.
                        parentList.removeView(item)
                        parentList.addView(item, 0)
                        scrollView.post {
                            scrollView.scrollTo(0, 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            APILog().sendMessage("$localClassName initLanguageList() Message: ${e.message}", type = APILog.APILogType.ERROR)
        }

        // The header shows index 0, which is the current language after the move above.
        langIconView.setImageResource(listTmp[pos].second)
        langTxtView.text = listTmp[pos].first
    }

    override fun initScreen() {

        var checkBox = findViewById<CheckBox>(R.id.passbase_prepare_verification_check)
        // Restores the state saved by onSetLang; on a first launch the default is unchecked.
        checkBox.isChecked = intent.getBooleanExtra("isCheck", false)
        checkBox.setOnClickListener {
            APILog().addToFileLog("ConsentScreen click on checkbox checked ${checkBox.isChecked}")
            // The click listener runs after the checkbox has toggled, so isChecked is already the
            // new state.
            presenter.setActionBtnEnable(checkBox.isChecked)
            if (checkBox.isChecked) {
                presenter.saveAcceptTime()
            }
        }
        // Syncs the button once at setup so that a restored tick enables it at once.
        presenter.setActionBtnEnable(checkBox.isChecked)
        // Passes the checkbox state to the presenter, then increments Customizer.restart one
        // second later on the main looper.
        findViewById<View>(R.id.passbase_prepare_verification_action).setOnClick(action = {
            APILog().addToFileLog("ConsentScreen click on continue")
            presenter.goToNextScreen(checkBox.isChecked)
            Handler().postDelayed({++Customizer.restart}, 1000)

        })
        findViewById<TextView>(R.id.passbase_prepare_verification_check_text).let { webAgreement ->
            var html = getString(R.string.consentSecurityFooter)
            // Opening markers become anchor tags and closing markers become the closing anchor, so
            // a terms marker pair around a word turns into a link.
            html = html.replace(TERMS_TAG.first, TERMS_URL)
                .replace(TERMS_TAG.second, CLOSE_TAG)
                .replace(PRIVACY_TAG.first, PRIVACY_URL)
                .replace(PRIVACY_TAG.second, CLOSE_TAG)
            // A null organization is replaced with an empty string instead of the text "null".
            html = html.replace(ORGANIZATION_TAG, apiData.organization ?: "")
            html += "<br>"
            webAgreement.text =
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Without LinkMovementMethod the anchors would show as styled text but would not open
            // when tapped.
            webAgreement.movementMethod = LinkMovementMethod.getInstance()
            // Tapping the footer text toggles the checkbox and updates the button and the acceptance
            // time the same way the checkbox does.
            webAgreement.setOnClick(0, action = {
                APILog().addToFileLog("ConsentScreen click on prepare verification check")
                checkBox.isChecked = !checkBox.isChecked
                presenter.setActionBtnEnable(checkBox.isChecked)
                if (checkBox.isChecked) {
                    presenter.saveAcceptTime()
                }
            })
        }
        findViewById<View>(R.id.passbase_prepare_verification_finish).setOnClick(action = {
            APILog().addToFileLog("ConsentScreen click on finish")
            presenter.finish()
        })
        findViewById<View>(R.id.passbase_prepare_verification_back).setOnClick(action = {
            APILog().addToFileLog("ConsentScreen click on back")
            this.onBackPressed()
        })

        // A tap on the background collapses an open language list through the close path of
        // setLanguageList.
        findViewById<View>(R.id.passbase_prepare_verification_parent).setOnClickListener {
            APILog().addToFileLog("ConsentScreen click on prepare verification parent")
            setLanguageList(true)
        }

        openPassbaseLink(R.id.passbase_prepare_verification_title)
        // The router decides whether the back button is shown on this screen.
        router.showBackBtnOnScreen(this, R.id.passbase_prepare_verification_back)
    }

    override fun setActionBtnEnable(enable: Boolean) {
        findViewById<ActionButton>(R.id.passbase_prepare_verification_action).setEnable(enable)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        APILog().addToFileLog("ConsentScreen set progress from $fromProgress to $toProgress")
        findViewById<ProgressBar>(R.id.passbase_prepare_verification_progress).setNewProgress(fromProgress, toProgress)
    }

    override fun setCustomization() {
        APILog().addToFileLog("ConsentScreen setCustomization")
        Customizer.setCustomize(this, isRefresh)
        // The entry animation runs only on a first launch, not after a language relaunch.
        if (!isRefresh) {
            router.showAnimationAfterStartAnimation(this, R.id.passbase_prepare_verification_parent)
        }
    }

    override fun setGlobalLanguage() {
       // Applies globalLanguage as this activity's locale.
       Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        APILog().addToFileLog("ConsentScreen onBackPressed called")
        // Back presses are ignored while the router disallows them; otherwise the router steps
        // back from this screen's tag first.
        if (router.tryOnBackPressed) {
            router.backStep(TAG)
            super.onBackPressed()
            // Plays the slide-back transition instead of the default one.
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
        }
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }
}
