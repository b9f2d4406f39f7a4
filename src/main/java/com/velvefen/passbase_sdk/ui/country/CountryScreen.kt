/*
 * Country picker step of the flow. It takes the country codes from its launch intent, hands them
 * to CountryPresenter, and draws what the presenter pushes back through the CountryView methods:
 * the row list, the top country and the progress. Clicks and search text go to the presenter. Back
 * navigation and registering for the flow go through the shared router.
 */
package com.velvefen.passbase_sdk.ui.country

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Country
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.Customizer

internal class CountryScreen : AppCompatActivity(), CountryView {
    private lateinit var presenter: CountryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = CountryPresenter(this)
        // A missing extra becomes an empty array, so the presenter always receives a non-null
        // array.
        presenter.init(this, intent.getStringArrayExtra(INTENT_KEY_COUNTRIES) ?: arrayOf())

        setContentView(R.layout.activity_choose_country_passbase)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        APILog().logStartScreen(TAG)
    }

    override fun initScreen() {
        findViewById<View>(R.id.passbase_choose_country_action).setOnClick {
            APILog().addToFileLog("CountryScreen click on continue")
            presenter.goToNextScreen()
        }
        findViewById<View>(R.id.passbase_choose_country_finish).setOnClick {
            APILog().addToFileLog("CountryScreen click on finish")
            presenter.finish()
        }
        findViewById<View>(R.id.passbase_choose_country_back).setOnClick {
            APILog().addToFileLog("CountryScreen click on back")
            onBackPressed()
        }
        // Each keystroke sends the whole current text to searchCountry. A null text would arrive
        // as the string "null", since toString on a null CharSequence gives that.
        findViewById<EditText>(R.id.passbase_choose_country_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.searchCountry(s.toString())
            }
        })
        openPassbaseLink(R.id.passbase_choose_country_title)
        router.showBackBtnOnScreen(this, R.id.passbase_choose_country_back)
    }

    /**
     * Rebuilds the rows from scratch on each call. Old rows are removed first, so repeated calls
     * during a search never stack rows.
     */
    override fun setCountryList(list: List<Country>, headerList: List<String>?) {
        val parentList = findViewById<LinearLayout>(R.id.passbase_choose_country_list)
        parentList.removeAllViews()
        val inflater = LayoutInflater.from(this)
        for (country in list) {
            val view = inflater.inflate(R.layout.country_item_passbase, parentList, false)
            view.findViewById<ImageView>(R.id.passbase_country_item_icon).setImageResource(country.iconRes)
            view.findViewById<TextView>(R.id.passbase_country_item_text).text = country.name
            // Unavailable countries are dimmed to 40 percent opacity but keep their click
            // listener, so tapping one still calls setCountry with its code.
            view.alpha = if (country.isAvailable) 1F else 0.4F
            view.setOnClickListener {
                APILog().addToFileLog("CountryScreen click on country ${country.code}")
                presenter.setCountry(country.code)
            }
            parentList.addView(view)
        }
    }

    override fun showCountryInTop(imageRes: Int, name: String) {
        findViewById<ImageView>(R.id.passbase_choose_country_icon).setImageResource(imageRes)
        findViewById<TextView>(R.id.passbase_choose_country_name).text = name
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        findViewById<ProgressBar>(R.id.passbase_choose_country_progress).setNewProgress(fromProgress, toProgress)
    }

    override fun setCustomization() {
        Customizer.setCustomize(this)
        router.showAnimationAfterStartAnimation(this, R.id.passbase_choose_country_parent)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        // When the router refuses back navigation, the press is swallowed. Otherwise the router
        // steps back under TAG before super finishes the activity, and the reverse slide is set
        // afterwards for that closing transition.
        if (!router.tryOnBackPressed) return
        router.backStep(TAG)
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    /**
     * Called from onCreate, so every created instance is registered with the router.
     */
    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        /**
         * TAG names this screen in start-screen logs and in router.backStep.
         */
        const val TAG = "country"
        private const val INTENT_KEY_COUNTRIES = "INTENT_KEY_COUNTRIES"

        /**
         * A null context launches nothing. The codes travel under INTENT_KEY_COUNTRIES and are
         * read back in onCreate.
         */
        fun start(context: Context?, countries: Array<String>) {
            context?.let {
                val intent = Intent(it, CountryScreen::class.java)
                intent.putExtra(INTENT_KEY_COUNTRIES, countries)
                it.startActivity(intent)
            }
        }
    }
}
