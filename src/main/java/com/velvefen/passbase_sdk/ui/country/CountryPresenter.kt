/*
 * Builds the data for the country picker and handles the user's choice. init registers a lifecycle
 * observer whose ON_CREATE step sets up the view and runs readCountryList. That method localizes,
 * filters and orders countryList so that copies of the headerCountryList countries come first.
 * autoSelectCountry then picks currentCountryIndex and passes both lists to the CountryView.
 * setCountry, searchCountry and goToNextScreen all read that shared list and index, so they assume
 * readCountryList has already filled it.
 */
package com.velvefen.passbase_sdk.ui.country

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.toLowerCaseA
import com.velvefen.passbase_sdk.model.Country
import com.velvefen.passbase_sdk.model.Vibtation
import java.util.Locale

internal class CountryPresenter(private val screenView: CountryView) {

    private lateinit var context: AppCompatActivity
    /**
     * Index into countryList, header copies included; goToNextScreen reads the country at this
     * position, so the list must not be empty.
     */
    private var currentCountryIndex = 0
    /**
     * Preferred codes shown above the alphabetical list; readCountryList moves the current
     * language to the front and may narrow this list to the accepted countries.
     */
    private var headerCountryList = mutableListOf("de", "gb", "us", "fr", "es")
    private var countryList = mutableListOf<Country>()

    fun init(context: AppCompatActivity, acceptedCountries: Array<String>) {
        this.context = context
        // View setup and the list build wait for ON_CREATE instead of running inside init.
        context.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun start() {
                screenView.apply {
                    setProgressValue(router.previousProgress, router.currentProgress)
                    initScreen()
                    setCustomization()
                }
                readCountryList(acceptedCountries)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun destroy() {
            }
        })
        screenView.setGlobalLanguage()
    }

    fun goToNextScreen() {
        // Only an available country is stored in apiData.country; otherwise the choice is logged
        // as an error and the device vibrates twice, without advancing the router.
        if (countryList[currentCountryIndex].isAvailable) {
            apiData.country = countryList[currentCountryIndex].code
            router.nextStep()
        } else {
            APILog().sendMessage("CountryPresenter.goToNextScreen ${countryList[currentCountryIndex].name} isAvailable == ${countryList[currentCountryIndex].isAvailable}", APILog.APILogType.ERROR)
            Vibtation(context).doubleVibrate()
        }
    }

    private fun readCountryList(acceptedCountries: Array<String>) {
        // Puts the code for globalLanguage first among the header codes: "da" adds "dk", "en"
        // moves "gb" to the front, and any other code is moved or inserted at index 0. Example:
        // "fr" turns [de, gb, us, fr, es] into [fr, de, gb, us, es].
        when (globalLanguage) {
            "da" -> headerCountryList.add(0, "dk")
            "en" -> {
                headerCountryList.remove("gb")
                headerCountryList.add(0, "gb")
            }
            else -> {
                if (!headerCountryList.contains(globalLanguage)) {
                    headerCountryList.add(0, globalLanguage)
                } else if (headerCountryList.contains(globalLanguage)) {
                    headerCountryList.remove(globalLanguage)
                    headerCountryList.add(0, globalLanguage)
                }
            }
        }
        val countryFromRaw = Country.getCountryFromRaw(context)
        countryList = mutableListOf()
        val supportedLocales = mutableListOf<Locale>()
        // Sets the JVM default locale to globalLanguage, so each displayCountry below is the
        // country name in that language; the change stays in place after this method returns.
        Locale.setDefault(Locale.forLanguageTag(globalLanguage))
        Locale.getAvailableLocales().forEach { locale ->
            if (locale.displayCountry.isNotEmpty())
                supportedLocales.add(locale)
        }
        val distinctSupportedLocales = mutableListOf<Locale>()
        val seen = mutableSetOf<String>()
        // Keeps only the first locale seen for each country code, compared in lower case, so each
        // code maps to one localized name.
        supportedLocales.forEach { supportedLocale ->
            val id = supportedLocale.country
            if (!seen.contains(id.toLowerCaseA())) {
                seen.add(id.toLowerCaseA())
                distinctSupportedLocales.add(supportedLocale)
            }
        }
        countryFromRaw.forEach { country ->
            var countryName = country.name
            val supportedLocale = distinctSupportedLocales.find {
                it.country.toLowerCaseA() == country.code
            }
            // Countries with no matching locale keep the name from the raw data; codes are stored
            // in lower case so later comparisons match.
            if (supportedLocale != null) countryName = supportedLocale.displayCountry
            countryList.add(Country(countryName, country.code.toLowerCaseA()))
        }
        if (countryList.size > 1) countryList.sortBy { it.name }
        // availableCountries stays empty when acceptedCountries is empty or unmatched, which turns
        // off both the header narrowing and the isAvailable marking below.
        val availableCountries = if (acceptedCountries.isEmpty()) {
            arrayOf()
        } else {
            // If no accepted code is known, the whole filter is dropped and isAvailable is never
            // touched.
            if (countryList.find { country -> acceptedCountries.any { it.toLowerCaseA() == country.code } } == null) {
                arrayOf()
            } else {
                acceptedCountries
            }
        }
        val countryListWithAvailable = mutableListOf<String>()
        if (availableCountries.isNotEmpty()) {
            // Header order is kept and only codes also found in availableCountries survive; for
            // example, accepted [us, fr] with header [gb, de, us, fr, es] gives [us, fr].
            for (country in headerCountryList) {
                for (availableCountry in availableCountries) {
                    if (availableCountry.toLowerCaseA() == country.toLowerCaseA()) {
                        countryListWithAvailable.add(country)
                    }
                }
            }
            headerCountryList = mutableListOf()
            countryListWithAvailable.forEach { country ->
                headerCountryList.add(country)
            }
        }
        // Copy the header countries to the top of the list; codes with no country are dropped
        // so each copy lands at its own header position.
        headerCountryList.retainAll { code -> countryList.any { it.code == code } }
        for ((index, value) in headerCountryList.withIndex()) {
            val findedIndex = countryList.indexOfFirst { it.code == value }
            if (findedIndex >= 0) {
                // Inserts the same Country object again at the header position, so the list holds
                // it twice and later changes to iconRes or isAvailable show up in both places.
                countryList.add(index, countryList[findedIndex])
            }
        }
        for (country in countryList) {
            // getIdentifier returns 0 for a missing drawable, and such countries are removed next;
            // "do" is a Java keyword and cannot be a resource name, hence "do_1".
            country.iconRes = context.resources.getIdentifier(if (country.code == "do") "do_1" else country.code, "drawable", context.packageName)
        }
        countryList = countryList.filter {
            it.iconRes > 0
        }.toMutableList()
        if (availableCountries.isNotEmpty()) {
            for (country in countryList) {
                if (availableCountries.find { it.toLowerCaseA() == country.code } != null) {
                    country.isAvailable = true
                } else {
                    country.isAvailable = false
                }
            }
        }
        // The first headerCountryList.size entries are kept as the header block, and the rest is
        // sorted by name.
        countryList = (countryList.subList(0, headerCountryList.size) + countryList.subList(headerCountryList.size, countryList.size).sortedBy { it.name }).toMutableList()
        autoSelectCountry()
    }

    private fun autoSelectCountry() {
        var isSelected = false
        currentCountryIndex = 0

        var language = globalLanguage
        // English and the codes "us" and "gb" all map to the code "us".
        if (language == "en" || language ==  "us" || language == "gb")
            language = "us"

        // The loop has no break, so when a country appears both in the header and in the main
        // list, the later index (in the main list) is kept.
        for ((index, value) in countryList.withIndex()) {
            if (language.toLowerCaseA() == value.code.toLowerCaseA()) {
                if (value.isAvailable) {
                    currentCountryIndex = index
                    isSelected = true
                }
            }
        }
        // Falls back to the first available entry; if no entry is available, index 0 stays.
        if (!isSelected) {
            for (i in 0 until countryList.size) {
                if (countryList[i].isAvailable) {
                    currentCountryIndex = i
                    break
                }
            }
        }
        // The list reaches the view 200 ms later through a Handler bound to the calling thread's
        // Looper, while the top country is shown at once; a failure here is only logged.
        Handler().postDelayed({
            try {
                screenView.setCountryList(countryList, headerCountryList)
            } catch (e: Exception) {
                APILog().sendMessage("CountryPresenter method autoSelectCountry screenView.setCountryList(countryList, headerCountryList) ${e.message}", APILog.APILogType.ERROR)
            }
        }, 200)
        setCountry(currentCountryIndex)
    }

    private fun setCountry(index: Int) {
        // Negative indices are ignored.
        if (index < 0) return
        currentCountryIndex = index
        val iconRes = countryList[currentCountryIndex].iconRes
        val name = countryList[currentCountryIndex].name
        screenView.showCountryInTop(iconRes, name)
    }

    fun setCountry(code: String) {
        // Matches by case-insensitive substring and keeps the last hit; with no hit, the previous
        // selection is shown again.
        for ((index, listCode) in countryList.withIndex()) {
            if (listCode.code.contains(code, true)) {
                currentCountryIndex = index
            }
        }
        setCountry(currentCountryIndex)
    }

    fun searchCountry(typeText: String) {
        // An empty query restores the full list with its header. A non-empty query skips the
        // header copies, matches the start of each name ignoring case, and passes null instead of
        // the header list.
        if (typeText.isEmpty()) screenView.setCountryList(countryList, headerCountryList)
        else {
            var headerIndex = 0
            if(headerCountryList.size > 0)
                headerIndex = headerCountryList.size
            // substring(typeText.indices) takes the first typeText.length characters, and the
            // length check keeps it in range; for example, "ger" matches "Germany".
            screenView.setCountryList(countryList.subList(headerIndex, countryList.size).filter { it.name.length >= typeText.length && it.name.substring(typeText.indices).equals(typeText, true) }.toMutableList(), null)
        }
    }

    fun finish() {
        router.closeConfirmation()
    }
}
