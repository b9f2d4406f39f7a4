/*
 * Extension helpers for the flow's screens: a click handler that logs and then opens an external
 * web page, a fixed tag string for each concrete screen class, and a dp-to-pixel conversion. The
 * theme name reads the shared global theme and gives "Light" only for Theme.WHITE, "Dark" for any
 * other value.
 */
package com.velvefen.passbase_sdk.extension

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.globalTheme
import com.velvefen.passbase_sdk.model.Theme
import com.velvefen.passbase_sdk.ui.consent_screen.ConsentScreen
import com.velvefen.passbase_sdk.ui.country.CountryScreen
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen
import com.velvefen.passbase_sdk.ui.error.ErrorScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.microblink.Microbl
import com.velvefen.passbase_sdk.ui.start_screen.StartScreen
import kotlin.math.roundToInt

/**
 * Open the vendor website when the view with the given id is clicked
 * @param id id of the clickable view
 */
internal fun AppCompatActivity.openPassbaseLink(@IdRes id: Int) {
    findViewById<View>(id).setOnClick {
        APILog().addToFileLog("openPassbaseLink")
        // Each click logs first, then hands the address to whatever app handles ACTION_VIEW,
        // usually a browser.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example")))
    }
}

/**
 * get Current Theme Name
 */
internal fun AppCompatActivity.getCurrentThemeName() = if (globalTheme == Theme.WHITE) {
    "Light"
} else {
    "Dark"
}

/**
 * get Screen Name
 */
internal fun AppCompatActivity.getTag(): String {
    // Checks run top to bottom and the first matching type wins; an activity that matches none of
    // them is tagged "-".
    return when (this) {
        is StartScreen -> "screen_start"
        is LivenessScreen -> "screen_selfie"
        is Microbl -> "screen_scan"
        is ConsentScreen -> "screen_consent"
        is ErrorScreen -> "screen_error"
        is EmailScreen -> "screen_email"
        is IdentityDocumentScreen -> "screen_document"
        is FinishScreen -> "screen_finish"
        is CountryScreen -> "screen_country"
        else -> "-"
    }
}

/**
 * convert dp to pixels
 */
internal fun AppCompatActivity.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5, which becomes 5.
    return (dp.toFloat() * density).roundToInt()
}
