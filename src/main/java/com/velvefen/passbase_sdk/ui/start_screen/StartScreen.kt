/*
 * Shows the start screen: two explanation texts, a start and a finish action, a progress bar and
 * an expandable language picker. StartPresenter, created in onCreate and given the activity
 * lifecycle, receives the start, finish and back actions. Choosing a language writes
 * globalLanguage and restarts this activity with its own intent marked isRefresh, so
 * setCustomization skips the router's entry animation on the new instance. The companion hook
 * tryChangeLang lets other code rebuild the picker and texts of the newest instance without a
 * restart.
 */
package com.velvefen.passbase_sdk.ui.start_screen

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.availableLanguages
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.getCurrentThemeName
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.extension.dpToPx
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer

/**
 * Start screen of the flow. Shows the explanation texts and the language selection list.
 **/
internal class StartScreen : AppCompatActivity(), StartView {
    /**
     * True when this instance came from a language switch or after tryChangeLang ran;
     * setCustomization then skips the entry animation.
     */
    private var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        APILog().addToFileLog("StartScreen current theme is ${getCurrentThemeName()}")
        // A missing extra yields false, as for instances opened through start().
        isRefresh = intent.getBooleanExtra("isRefresh", false)
        presenter = StartPresenter(this)
        presenter.lifecycle = lifecycle
        presenter.init()
        setContentView(R.layout.activity_start_screen_passbase)
        // Turns off the window transition, so the restart after a language pick is not animated.
        overridePendingTransition(0, 0)
        // Each new instance replaces the companion hook, so it always acts on the latest one;
        // after 500 it rebuilds the picker and reloads the texts on the UI thread.
        tryChangeLang = {
            delay(500) {
                runOnUiThread {
                    isRefresh = true
                    setLanguageList(false)
                    updateAllText()
                }
            }
        }
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logStartScreen()
    }

    private fun logStartScreen() {
        APILog().logStartScreen(TAG)
    }

    override fun initScreen() {
        findViewById<View>(R.id.passbase_start_screen_action).setOnClick {
            APILog().addToFileLog("StartScreen click on start action")
            presenter.goToNextView()
            // Clears the transition after goToNextView has run, once the delay passes.
            delay {
                overridePendingTransition(0, 0)
            }
        }
        findViewById<View>(R.id.passbase_start_screen_finish).setOnClick {
            APILog().addToFileLog("StartScreen click on finish")
            presenter.finish()
        }
        // A tap on the background goes through setLanguageList(true), which collapses an open
        // list.
        findViewById<View>(R.id.passbase_start_screen_parent).setOnClickListener {
            APILog().addToFileLog("StartScreen click on language list parent")
            setLanguageList(true)
        }
        openPassbaseLink(R.id.passbase_start_screen_title)
    }

    override fun showLanguageList() {
        setLanguageList(true)
    }

    override fun hideLanguageList() {
        setLanguageList(false)
    }

    override fun setLanguageList(closeDialog: Boolean) {
        if (closeDialog) APILog().addToFileLog("StartScreen close language list")else APILog().addToFileLog("StartScreen open language list")
        // New on every call and shared by the lambdas below, so after each rebuild the header
        // toggle treats the list as closed.
        var isLangListOpen = false
        // Opening grows the scroll area from 0 to 320 dp in 300 ms and fades the arrow, icon and
        // text of the header out; closing reverses both.
        val onShowDialog = { isOpen: Boolean ->
            isLangListOpen = isOpen
            findViewById<View>(R.id.passbase_item_select_lang_open_arrow).animate()
                .setDuration(300).alpha(if (isOpen) 0f else 1f).start()
            val langScroll = findViewById<View>(R.id.passbase_item_select_lang_scroll)
            val valueAnimator =
                if (isOpen) ValueAnimator.ofInt(0, dpToPx(320)) else ValueAnimator.ofInt(
                    dpToPx(320),
                    0
                )
            valueAnimator.setDuration(300)
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Int
                // The height is set through layoutParams on every frame; the closeDialog check
                // below reads it to tell whether the list is open.
                val layoutParams = langScroll.layoutParams
                layoutParams.height = value
                langScroll.layoutParams = layoutParams
            }
            valueAnimator.start()
            findViewById<View>(R.id.passbase_item_select_lang_icon).animate()
                .setDuration(300).alpha(if (isOpen) 0f else 1f).start()
            findViewById<View>(R.id.passbase_item_select_lang_txt).animate()
                .setDuration(300).alpha(if (isOpen) 0f else 1f).start()
        }
        findViewById<View>(R.id.passbase_item_select_lang_parent).setOnClickListener {
            APILog().addToFileLog("StartScreen click on language list lang parent")

            onShowDialog(!isLangListOpen)
        }
        // Only an open list is collapsed here; with a collapsed list, closeDialog true falls
        // through and rebuilds the picker as false does.
        if (closeDialog) {
            if (findViewById<View>(R.id.passbase_item_select_lang_scroll).layoutParams.height != 0) {
                onShowDialog(false)
                return
            }
        }
        val listOfAvailableLanguages = availableLanguages
        val currentLang = globalLanguage
        var idx = 0
        // Each entry holds display text, an icon resource and a list of codes. The entry whose
        // codes contain globalLanguage is chosen and globalLanguage is set to its first code, e.g.
        // "de" in [English(en, en-US), German(de)] gives idx 1. With no match idx stays 0; with
        // several, the last wins.
        for ((index, value) in listOfAvailableLanguages.withIndex()) {
            for (lang in value.third) {
                if (currentLang == lang) {
                    idx = index
                    globalLanguage = value.third[0]
                }
            }
        }
        // Move the current language to the top of the list
        val pair = listOfAvailableLanguages[idx]
        // Moves the chosen entry to the front: [English, German] becomes [German, English], so
        // index 0 is the current language from here on.
        listOfAvailableLanguages.removeAt(idx)
        listOfAvailableLanguages.add(0, pair)
        idx = 0
        val langIcon = findViewById<ImageView>(R.id.passbase_item_select_lang_icon)
        val langTxt = findViewById<TextView>(R.id.passbase_item_select_lang_txt)
        // Shows the picked entry in the header, stores its first code, then restarts the activity
        // so the new locale is applied.
        val onSetLang = { newIdx: Int ->
            idx = newIdx
            if (idx >= 0) {
                try {
                    langIcon.setImageResource(listOfAvailableLanguages[idx].second)
                    langTxt.text = listOfAvailableLanguages[idx].first
                    globalLanguage = listOfAvailableLanguages[idx].third[0]
                    // The same intent is reused with isRefresh set; the new activity starts at
                    // once while this one finishes after the delay.
                    intent.putExtra("isRefresh", true)
                    delay {
                        finish()
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    APILog().sendMessage("StartScreen setLanguageList onSetLang " + e.message, APILog.APILogType.ERROR)
                }
            }
        }
        val scrollView = findViewById<ScrollView>(R.id.passbase_item_select_lang_scroll)
        val parentList =
            findViewById<LinearLayout>(R.id.passbase_item_select_lang_parent_list)
        // Cleared first because this method can run several times on the same layout.
        parentList.removeAllViews()
        val inflater = baseContext.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        try {
            for (i in listOfAvailableLanguages.indices) {
                val view = inflater.inflate(R.layout.country_item_passbase, null)
                parentList.addView(view)
                val itemPic =
                    view.findViewById<ImageView>(R.id.passbase_country_item_icon)
                val itemTxt =
                    view.findViewById<TextView>(R.id.passbase_country_item_text)
                itemPic.setImageResource(listOfAvailableLanguages[i].second)
                itemTxt.text = listOfAvailableLanguages[i].first
                // i is fixed when the rows are built and indexes the reordered list; the tapped
                // row moves to the top and scrolling is reset after layout via post.
                view.setOnClickListener {
                    APILog().addToFileLog("StartScreen click on language item " + listOfAvailableLanguages[i].first)
                    onSetLang(i)
                    onShowDialog(false)
                    parentList.removeView(view)
                    parentList.addView(view, 0)
                    scrollView.post { scrollView.scrollTo(0, 0) }
                }
            }
        } catch (e: Exception) {
            APILog().sendMessage("StartScreen setLanguageList add item views " + e.message, APILog.APILogType.ERROR)
        }
        // The header shows entry 0, the current language after the move.
        langIcon.setImageResource(listOfAvailableLanguages[idx].second)
        langTxt.text = listOfAvailableLanguages[idx].first
    }

    /**
     * Reloads the texts from resources so a changed locale shows without recreating the activity.
     */
    override fun updateAllText() {
        findViewById<TextView>(R.id.passbase_start_screen_text1).setText(R.string.startInfoExplanationTitle)
        findViewById<TextView>(R.id.passbase_start_screen_text2).setText(R.string.startInfoExplanationSubtitle)
        findViewById<ActionButton>(R.id.passbase_start_screen_action).setText(R.string.start)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        APILog().addToFileLog("StartScreen setProgressValue from $fromProgress to $toProgress")
        // Both bounds are nullable and passed on unchanged to setNewProgress.
        findViewById<ProgressBar>(R.id.passbase_start_screen_progress).setNewProgress(fromProgress, toProgress)
    }

    override fun setCustomization() {
        APILog().addToFileLog("StartScreen setCustomization")
        // Customizer gets isRefresh too, so the refresh case is handled there as well.
        Customizer.setCustomize(this, isRefresh)
        overridePendingTransition(0, 0)
        // The entry animation on the parent view runs only on a first opening, not after a
        // language switch.
        if (!isRefresh) router.showAnimationAfterStartAnimation(this, R.id.passbase_start_screen_parent)
    }

    override fun setGlobalLanguage() {
        // Applies the stored language code to this activity's locale.
        Translate.setLocale(this, globalLanguage)
    }

    /**
     * super is not called; closing is left to presenter.finish.
     */
    override fun onBackPressed() {
        APILog().addToFileLog("StartScreen onBackPressed called")
        presenter.finish()
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    /**
     * Assigned in onCreate before any click handler can use it.
     */
    private lateinit var presenter: StartPresenter

    companion object {
        const val TAG = "start"
        /**
         * A no-op until the first instance replaces it in onCreate.
         */
        internal var tryChangeLang: () -> Unit = {}

        /**
         * A null context starts nothing; the intent has no isRefresh extra, so the entry animation
         * runs.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, StartScreen::class.java))
        }
    }
}
