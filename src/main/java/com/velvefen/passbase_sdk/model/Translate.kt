/*
 * Switches the app's language and maps document types to the string resources for their scan
 * titles. setLocale records the language globally, then rewrites the context's resource
 * configuration so later string lookups use the new locale. getDocTitleString picks a title by
 * document type and by front or back side.
 */
package com.velvefen.passbase_sdk.model

import android.content.Context
import android.content.res.Configuration
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.setGlobalLanguage
import com.velvefen.passbase_sdk.extension.toLowerCaseA
import java.util.Locale

class Translate {
    companion object {

        internal fun setLocale(context: Context, language: String) {
            APILog().addToFileLog("Translate setLocale $language")

            setGlobalLanguage(language)
            val displayMatrics = context.resources.displayMetrics
            // The shared configuration object is changed in place and then pushed back together
            // with the current display metrics.
            val configuration: Configuration = context.resources.configuration
            configuration.setLocale(Locale(language.toLowerCaseA()))
            context.resources.updateConfiguration(configuration, displayMatrics)
        }

        /**
         * Matching ignores case, so "drivers_license" with isFront false gives
         * scanDriversLicenseBack. Passport and proof of address have one title whatever the side,
         * and any unknown type returns null.
         */
        internal fun getDocTitleString(docId: String, isFront: Boolean): Int? {
            return when {
                docId.toLowerCaseA() == "PASSPORT".toLowerCaseA() -> R.string.scanPassport
                docId.toLowerCaseA() == "DRIVERS_LICENSE".toLowerCaseA() -> {
                    if (isFront) {
                        R.string.scanDriversLicenseFront
                    } else {
                        R.string.scanDriversLicenseBack
                    }
                }

                docId.toLowerCaseA() == "NATIONAL_ID_CARD".toLowerCaseA() -> {
                    if (isFront) {
                        R.string.scanNationalIDFront
                    } else {
                        R.string.scanNationalIDBack
                    }
                }

                docId.toLowerCaseA() == "HEALTH_INSURANCE_CARD".toLowerCaseA() -> {
                    if (isFront) {
                        R.string.scanHealthInsuranceFront
                    } else {
                        R.string.scanHealthInsuranceBack
                    }
                }

                docId.toLowerCaseA() == "PROOF_OF_ADDRESS".toLowerCaseA() -> R.string.scanProofOfAddress
                else -> null
            }
        }
    }

}
