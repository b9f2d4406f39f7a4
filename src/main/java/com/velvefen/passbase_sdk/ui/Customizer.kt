/*
 * Sets up shared SDK state at startup (language, theme, router) and loads customization data from
 * a local cache and from the network, then applies it to the Passbase button and to each screen
 * activity. `firstUI` starts the work, and `getFirstSettings` reports results back to it through a
 * callback. `setCustomize` is called per activity to apply the custom font to that screen's root
 * layout and, in test mode, to rewire title and action views so taps drive the router. State is
 * shared through the imported globals and the companion fields. `firstUI` assigns the router that
 * the demo-mode click handlers later call.
 */
package com.velvefen.passbase_sdk.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.velvefen.passbase_sdk.PassbaseButton
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.LocalDB
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiCustomization
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.globalTheme
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Font
import com.velvefen.passbase_sdk.model.Theme
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.router.Router
import com.velvefen.passbase_sdk.router.Step
import com.velvefen.passbase_sdk.ui.additional_document_verification.AdditionalDocumentVerificationScreen
import com.velvefen.passbase_sdk.ui.close_confirmation.CloseConfirmationScreen
import com.velvefen.passbase_sdk.ui.consent_screen.ConsentScreen
import com.velvefen.passbase_sdk.ui.country.CountryScreen
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen
import com.velvefen.passbase_sdk.ui.error.ErrorScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_email.ReAuthEmailScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_email_error.ReAuthPreEmailErrorScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_error.ReAuthErrorScreen
import com.velvefen.passbase_sdk.ui.start_screen.StartScreen
import com.velvefen.passbase_sdk.ui.uploading.UploadingScreen

import java.util.Locale

internal class Customizer {
    companion object {
        /**
         * Evaluated once, when the companion is initialized; true whenever the build fingerprint
         * contains "generic".
         */
        val isEmu: Boolean =
            Build.FINGERPRINT.contains("generic")
        var restart: Int = 0
        var isTestMode: Boolean = false
            set(value) {
                // When `isEmu` is true the assigned value is ignored, so setting false still
                // leaves test mode on.
                field = if (isEmu) true else value
            }

        fun firstUI(context: Context) {
            // Two-letter language code of the default locale, for example "de", also handed to
            // Translate.
            globalLanguage = Locale.getDefault().language
            Translate.setLocale(context, globalLanguage)

            // Masking `uiMode` keeps only the night bits; only `UI_MODE_NIGHT_YES` selects DARK,
            // while NO or UNDEFINED fall back to WHITE.
            globalTheme =
                if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    Theme.DARK
                } else {
                    Theme.WHITE
                }

            // A new Router replaces any previous one on each call; it receives the context before
            // any steps are set.
            router = Router()
            router.setContext(context)
            // The callback may fire for both the cached and the network result, and customization
            // plus button styling is applied for any non-null response.
            getFirstSettings(context, apiData.apiKey) { customizationDataResponse, isCustomizationDataValid, isCached ->
                if (customizationDataResponse != null) {
                    apiCustomization.setCustomizationData(customizationDataResponse, context)
                    customizePassbaseButton()
                }
                // A cached result stops here, so features and steps are only ever taken from the
                // network answer.
                if (isCached) return@getFirstSettings
                // After a failed request the response is null and is passed to `getFeatures` as
                // is.
                apiData.features = Parse.getFeatures(customizationDataResponse)
                // An invalid response still leads to `initSteps(null)`, even though its steps
                // parsed.
                if (isCustomizationDataValid) {
                    router.initSteps(Parse.getSteps(customizationDataResponse))
                } else {
                    router.initSteps(null)
                }
            }
        }

        /**
         * Reports the cached customization first with isCached true, then the network result with
         * isCached false.
         */
        fun getFirstSettings(
            context: Context,
            apiKey: String,
            onResult: (response: String?, isCustomizationDataValid: Boolean, isCached: Boolean) -> Unit
        ) {
            // A cached file is reported only if it still parses to steps; otherwise nothing is
            // reported from the cache.
            LocalDB(context).readFileForCustomization {
                if (it != null && Parse.getSteps(it) != null) {
                    onResult.invoke(it, true, true)
                }
            }
            // The third value the API passes to this lambda is ignored.
            API().getFirstSettings(apiKey, API.ResponseLambda { response, isCustomizationDataValid, _ ->
                if (Parse.getSteps(response) != null) {
                    LocalDB(context).saveFileForCustomization(response)
                    onResult.invoke(response, isCustomizationDataValid, false)
                } else {
                    // Unusable responses are not cached and arrive as null and false, so `firstUI`
                    // initializes the router with no steps.
                    onResult.invoke(null, false, false)
                }
            })
        }

        fun customizePassbaseButton() {
            // Resets to the default colors first, so a custom color from an earlier call does not
            // linger when `buttonColor` is now null.
            PassbaseButton.onChangeColor.invoke(PassbaseButton.COLOR_BG, PassbaseButton.COLOR_TXT)
            apiCustomization.buttonColor?.let {
                // A custom button color always pairs with white text.
                PassbaseButton.onChangeColor.invoke(
                    it,
                    Color.WHITE
                )
            }
            apiCustomization.fontFamily?.let { fontFamily ->
                PassbaseButton.onChangeTypeface.invoke(fontFamily)
            }
        }

        /**
         * The font is applied before demo mode; both are chosen by the activity's concrete type.
         */
        fun setCustomize(activity: AppCompatActivity, isRefresh: Boolean = false) {
            setFont(activity, isRefresh)
            setDemoUIMode(activity)
        }

        private fun setFont(activity: AppCompatActivity, isRefresh: Boolean = false) {
            // The slide transition is skipped on refresh, when an already visible screen is being
            // restyled.
            if (!isRefresh) {
                activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            // May be null; it is passed to `Font.forLayout` unchanged.
            val customFont = apiCustomization.fontFamily
            // Each branch maps a screen type to the id of its root layout; an activity of any
            // other type gets no font.
            if (activity is StartScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_start_screen_parent),
                    customFont
                )
            } else if (activity is AdditionalDocumentVerificationScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_scan_front_document_parent),
                    customFont
                )
            } else if (activity is ConsentScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_prepare_verification_parent),
                    customFont
                )
            } else if (activity is CountryScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_choose_country_parent),
                    customFont
                )
            } else if (activity is EmailScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_enter_email_parent),
                    customFont
                )
            } else if (activity is UploadingScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_securely_data_transfer_parent),
                    customFont
                )
            } else if (activity is FinishScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_congrats_done_parent),
                    customFont
                )
            } else if (activity is IdentityDocumentScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_select_document_parent),
                    customFont
                )
            } else if (activity is LivenessScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_take_selfie_video_parent),
                    customFont
                )
            } else if (activity is ErrorScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_something_wrong_parent),
                    customFont
                )
            } else if (activity is CloseConfirmationScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_close_confirmation_parent),
                    customFont
                )
            } else if (activity is ReAuthErrorScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_reauth_error_parent),
                    customFont
                )
            } else if (activity is ReAuthPreEmailErrorScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_reauth_preemail_error_parent),
                    customFont
                )
            } else if (activity is ReAuthEmailScreen) {
                Font.forLayout(
                    activity.findViewById<ViewGroup>(R.id.passbase_include_email_parent),
                    customFont
                )
            }
        }

        private fun setDemoUIMode(activity: AppCompatActivity) {
            // Outside test mode, screens keep their normal titles and actions.
            if (!isTestMode) return

            // ReAuth screens have no mapping here, so demo mode leaves their titles alone.
            val titleId: Int? = when (activity) {
                is StartScreen -> R.id.passbase_start_screen_title
                is ConsentScreen -> R.id.passbase_prepare_verification_title
                is EmailScreen -> R.id.passbase_enter_email_title
                is LivenessScreen -> R.id.passbase_take_selfie_video_title
                is CountryScreen -> R.id.passbase_choose_country_title
                is IdentityDocumentScreen -> R.id.passbase_select_document_title
                is AdditionalDocumentVerificationScreen -> R.id.passbase_scan_front_document_title
                is CloseConfirmationScreen -> R.id.passbase_close_confirmation_title
                is ErrorScreen -> R.id.passbase_something_wrong_title
                is FinishScreen -> R.id.passbase_congrats_done_title
                is UploadingScreen -> R.id.passbase_securely_data_transfer_title
                else -> null
            }
            // The result of `findViewById` is not null-checked, so each mapped screen's layout
            // must contain this id; tapping the title clears the access key and routes to the
            // "back" step.
            titleId?.let { id ->
                activity.findViewById<TextView>(id).apply {
                    text = "DEMO UI MODE"
                    setOnClick {
                        apiData.identityAccessKey = null
                        router.goTo(Step("back"))
                    }
                }
            }

            // Only four screens get their action rewired; FinishScreen sets the access key while
            // this id is computed and returns null, so it gets no action handler.
            val actionId: Int? = when (activity) {
                is LivenessScreen -> R.id.passbase_take_selfie_video_action
                is IdentityDocumentScreen -> R.id.passbase_select_document_action
                is AdditionalDocumentVerificationScreen -> R.id.passbase_scan_front_document_action
                is UploadingScreen -> R.id.passbase_securely_data_transfer_action
                is FinishScreen -> {
                    apiData.identityAccessKey = "demo_ui_key"
                    null
                }
                else -> null
            }
            // As with the title, the mapped action view must exist in the layout; a tap advances
            // the router to the "next" step.
            actionId?.let { id ->
                activity.findViewById<View>(id).apply {
                    setOnClick {
                        router.goTo(Step("next"))
                    }
                }
            }
        }
    }
}
