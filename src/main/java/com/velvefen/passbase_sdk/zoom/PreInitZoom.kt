/*
 * Starts the Zoom face-scan SDK and installs two UI customizations for it, one for normal light
 * and one for low light. Building an instance does all the work: init calls initZoom, which stores
 * the identity access token in ZoomGlobalState, starts SDK initialization with the license and
 * encryption key held there, then builds and applies the normal customization, whose last step
 * builds and applies the low-light one. Colors come from app resources, except the accent, which
 * uses apiCustomization.mainColor in the WHITE theme when it is not null. globalTheme is captured
 * once per instance, while apiCustomization is read on each customization call.
 */
package com.velvefen.passbase_sdk.zoom

import android.content.Context
import android.graphics.Color
import android.graphics.Rect

import androidx.core.content.ContextCompat

import com.jalvolia.zoom.sdk.ZoomCancelButtonCustomization
import com.jalvolia.zoom.sdk.ZoomCustomization
import com.jalvolia.zoom.sdk.ZoomSDK
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiCustomization
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.globalTheme
import com.velvefen.passbase_sdk.extension.withAlphaComponent
import com.velvefen.passbase_sdk.model.Theme
import com.velvefen.passbase_sdk.zoom_processors.ZoomGlobalState

class PreInitZoom(private val context: Context){
    /**
     * This is fixed at construction and chooses the accent color source, so later changes to
     * globalTheme do not affect it. The DARK check for the cancel image reads globalTheme again
     * each time.
     */
    private val isWhiteTheme : Boolean = globalTheme == Theme.WHITE

    /**
     * Runs the whole setup during construction, so callers only need to create an instance.
     * initZoom is public and can be called again to repeat the full sequence.
     */
    init {
        initZoom()
    }

    fun initZoom(){
        // Overwrites any earlier value in the shared ZoomGlobalState with the current identity
        // access token, before the SDK is initialized.
        ZoomGlobalState.randomUsername = apiData.identityAccessToken

        //Initialize the Zoom SDK
        ZoomSDK.initialize(context, ZoomGlobalState.DeviceLicenseKeyIdentifier,
            ZoomGlobalState.PublicFaceMapEncryptionKey, object : ZoomSDK.InitializeCallback() {
                // The completion result is ignored, and the customization below is applied right
                // after the initialize call rather than from this callback.
                override fun onCompletion(successful: Boolean) {}
            })

        //Set other Zoom customization
        setZoomCustomizationBasedOnDevice()
    }

    //The customization chosen here demonstrates some of the many Zoom UI configuration values you may set.
    fun setZoomCustomizationBasedOnDevice(){
        // A fresh ZoomCustomization is built and applied whole on each call, so any setting not
        // assigned here keeps the value a new instance starts with, not one from an earlier call.
        val currentZoomCustomization = ZoomCustomization()

        val background = ContextCompat.getColor(context, R.color.background)
        // Accent color: in the WHITE theme, apiCustomization.mainColor is used when not null,
        // otherwise the action_btn_back resource; every other theme uses the resource. For
        // example, WHITE with a null mainColor gives action_btn_back, and DARK with any mainColor
        // also gives action_btn_back.
        val main = if (isWhiteTheme) apiCustomization.mainColor ?: ContextCompat.getColor(context, R.color.action_btn_back) else ContextCompat.getColor(context, R.color.action_btn_back)
        // Uses the same expression as main, so both hold the same value. color feeds the progress,
        // result animation and upload fill, while main feeds strokes, buttons and the activity
        // indicator.
        val color = if (isWhiteTheme) apiCustomization.mainColor ?: ContextCompat.getColor(context, R.color.action_btn_back) else ContextCompat.getColor(context, R.color.action_btn_back)
        val textColor = ContextCompat.getColor(context, R.color.text_main)
        // Gray (85, 85, 85), used only as the pressed-button background.
        val textColorHighlight = Color.rgb(85, 85, 85)
        // Fully transparent, used for the guidance button border and the ready-screen oval fill.
        val defaultCancelButtonFillColor = Color.argb(0, 0, 0, 0)

        //ZoomOverlayCustomization
        currentZoomCustomization.overlayCustomization.backgroundColor = background
        // The branding image is switched off and its resource id set to 0, so the overlay shows no
        // image.
        currentZoomCustomization.overlayCustomization.showBrandingImage = false
        currentZoomCustomization.overlayCustomization.brandingImage = 0

        //ZoomFrameCustomization
        currentZoomCustomization.frameCustomization.backgroundColor = background
        // Zero border, width, corner radius and elevation give a flat frame with no outline or
        // shadow, filled with the same background color as the overlay.
        currentZoomCustomization.frameCustomization.borderColor = 0
        currentZoomCustomization.frameCustomization.borderWidth = 0
        currentZoomCustomization.frameCustomization.cornerRadius = 0
        currentZoomCustomization.frameCustomization.elevation = 0

        //ZoomOvalCustomization
        currentZoomCustomization.ovalCustomization.strokeColor = main
        // Both progress colors pass the accent through withAlphaComponent with 0.7f, while the
        // stroke above uses the accent unchanged.
        currentZoomCustomization.ovalCustomization.progressColor1 = color.withAlphaComponent(
            0.7f
        )
        currentZoomCustomization.ovalCustomization.progressColor2 = color.withAlphaComponent(
            0.7f
        )

        //ZoomGuidanceCustomization
        currentZoomCustomization.guidanceCustomization.headerTextSize =
            (context.resources.getDimension(R.dimen.headerTextSize)).toInt()
        // Like the header size above, dimension resources are read by getDimension as pixel floats
        // and truncated by toInt, so 40.5f becomes 40.
        currentZoomCustomization.guidanceCustomization.subtextTextSize =
            (context.resources.getDimension(R.dimen.subtextTextSize)).toInt()
        currentZoomCustomization.guidanceCustomization.buttonTextSize =
            (context.resources.getDimension(R.dimen.buttonTextSize)).toInt()

        // For guidance buttons, the text uses the background color in every state. The normal and
        // disabled backgrounds use the accent, and only the pressed state switches to the gray
        // highlight.
        currentZoomCustomization.guidanceCustomization.backgroundColors = background
        currentZoomCustomization.guidanceCustomization.foregroundColor = textColor
        currentZoomCustomization.guidanceCustomization.buttonTextNormalColor = background
        currentZoomCustomization.guidanceCustomization.buttonBackgroundNormalColor = main
        currentZoomCustomization.guidanceCustomization.buttonTextHighlightColor = background
        currentZoomCustomization.guidanceCustomization.buttonBackgroundHighlightColor = textColorHighlight
        currentZoomCustomization.guidanceCustomization.buttonTextDisabledColor = background
        currentZoomCustomization.guidanceCustomization.buttonBackgroundDisabledColor = main
        // A transparent border with width 0 leaves no visible button outline.
        currentZoomCustomization.guidanceCustomization.buttonBorderColor = defaultCancelButtonFillColor
        currentZoomCustomization.guidanceCustomization.buttonBorderWidth = 0
        currentZoomCustomization.guidanceCustomization.buttonCornerRadius = 8
        currentZoomCustomization.guidanceCustomization.buttonRelativeWidth = 1f

        // The ready screen gets a transparent oval fill, with text drawn on a background-colored
        // box with corner radius 5.
        currentZoomCustomization.guidanceCustomization.readyScreenOvalFillColor = defaultCancelButtonFillColor
        currentZoomCustomization.guidanceCustomization.readyScreenTextBackgroundColor = background
        currentZoomCustomization.guidanceCustomization.readyScreenTextBackgroundCornerRadius = 5

        // Retry-screen images get an accent border of width 2 and radius 10. The oval stroke uses
        // the background color, and the slideshow runs shuffled with an interval of 2000, next to
        // bulleted instructions.
        currentZoomCustomization.guidanceCustomization.retryScreenImageBorderColor = main
        currentZoomCustomization.guidanceCustomization.retryScreenImageBorderWidth = 2
        currentZoomCustomization.guidanceCustomization.retryScreenImageCornerRadius = 10
        currentZoomCustomization.guidanceCustomization.retryScreenOvalStrokeColor = background
        currentZoomCustomization.guidanceCustomization.retryScreenSlideshowInterval = 2000
        currentZoomCustomization.guidanceCustomization.enableRetryScreenSlideshowShuffle = true
        currentZoomCustomization.guidanceCustomization.enableRetryScreenBulletedInstructions = true

        //ZoomResultScreenCustomization
        currentZoomCustomization.resultScreenCustomization.backgroundColors = background
        // This is the only color taken from the text_add resource rather than text_main, and it is
        // read here directly rather than from a local.
        currentZoomCustomization.resultScreenCustomization.foregroundColor = ContextCompat.getColor(context, R.color.text_add)
        currentZoomCustomization.resultScreenCustomization.activityIndicatorColor = main
        // The activity indicator uses the accent and a rotation interval of 800.
        currentZoomCustomization.resultScreenCustomization.customActivityIndicatorRotationInterval = 800
        // The result animation swaps the scheme, with the accent behind and the background color
        // in front.
        currentZoomCustomization.resultScreenCustomization.resultAnimationBackgroundColor = color
        currentZoomCustomization.resultScreenCustomization.resultAnimationForegroundColor = background
        // A resource id of 0 leaves the success animation without a background image.
        currentZoomCustomization.resultScreenCustomization.resultAnimationSuccessBackgroundImage = 0

        currentZoomCustomization.resultScreenCustomization.showUploadProgressBar = true
        // The upload track uses the accent with withAlphaComponent(0.2f), a lower value than the
        // 0.7f used for the oval progress colors. The fill uses the accent unchanged.
        currentZoomCustomization.resultScreenCustomization.uploadProgressTrackColor = main.withAlphaComponent(0.2f)
        currentZoomCustomization.resultScreenCustomization.uploadProgressFillColor = color

        //ZoomFeedbackCustomization
        currentZoomCustomization.feedbackCustomization.backgroundColors = textColor
        // The feedback bar swaps the guidance colors, using the main text color as fill and the
        // background color for its text.
        currentZoomCustomization.feedbackCustomization.textColor = background
        currentZoomCustomization.feedbackCustomization.cornerRadius = 5
        currentZoomCustomization.feedbackCustomization.relativeWidth = 1.0f

        //Cancel Button Customization
        currentZoomCustomization.cancelButtonCustomization.setLocation(ZoomCancelButtonCustomization.ButtonLocation.CUSTOM)
        // The CUSTOM location makes the SDK place the button in this Rect. Left and top 16 with
        // right and bottom 30 give a box 14 wide and 14 tall.
        currentZoomCustomization.cancelButtonCustomization.setCustomLocation(
            Rect(
                16, 16, 30, 30
            )
        )
        // This default icon applies to every theme. Only DARK replaces it, so any theme other than
        // DARK keeps aic_back_zoom.
        currentZoomCustomization.cancelButtonCustomization.customImage = R.drawable.aic_back_zoom
        if(globalTheme == Theme.DARK){
            currentZoomCustomization.cancelButtonCustomization.customImage = R.drawable.aic_back_dark
        }

        //FONT customization
        currentZoomCustomization.feedbackCustomization.textFont = apiCustomization.fontFamily
        // All these text areas take apiCustomization.fontFamily as read at the time of this call.
        currentZoomCustomization.guidanceCustomization.headerFont = apiCustomization.fontFamily
        currentZoomCustomization.guidanceCustomization.subtextFont = apiCustomization.fontFamily
        currentZoomCustomization.resultScreenCustomization.messageFont = apiCustomization.fontFamily
        currentZoomCustomization.feedbackCustomization.textFont = apiCustomization.fontFamily

        //Apply the customization changes
        ZoomSDK.setCustomization(currentZoomCustomization)

        //Set low light zoom customization
        setZoomCustomizationBasedOnDeviceLowLight()
    }

    /**
     * Builds the low-light customization from the same colors and values as the normal one, with
     * three differences: no guidance text sizes, no fonts, and a cancel image that ignores the
     * theme. In this class it is called only at the end of setZoomCustomizationBasedOnDevice,
     * after the normal customization has been applied.
     */
    private fun setZoomCustomizationBasedOnDeviceLowLight(){
        // A separate instance, so nothing set on the normal customization carries over.
        val currentZoomCustomization = ZoomCustomization()

        val background = ContextCompat.getColor(context, R.color.background)
        // Same accent rule as the normal customization: mainColor is used only in the WHITE theme
        // and only when it is not null.
        val main = if (isWhiteTheme) apiCustomization.mainColor ?: ContextCompat.getColor(context, R.color.action_btn_back) else ContextCompat.getColor(context, R.color.action_btn_back)
        val color = if (isWhiteTheme) apiCustomization.mainColor ?: ContextCompat.getColor(context, R.color.action_btn_back) else ContextCompat.getColor(context, R.color.action_btn_back)
        val textColor = ContextCompat.getColor(context, R.color.text_main)
        val textColorHighlight = Color.rgb(85, 85, 85)
        val defaultCancelButtonFillColor = Color.argb(0, 0, 0, 0)

        //ZoomOverlayCustomization
        currentZoomCustomization.overlayCustomization.backgroundColor = background
        currentZoomCustomization.overlayCustomization.showBrandingImage = false
        currentZoomCustomization.overlayCustomization.brandingImage = 0

        //ZoomFrameCustomization
        currentZoomCustomization.frameCustomization.backgroundColor = background
        currentZoomCustomization.frameCustomization.borderColor = 0
        currentZoomCustomization.frameCustomization.borderWidth = 0
        currentZoomCustomization.frameCustomization.cornerRadius = 0
        currentZoomCustomization.frameCustomization.elevation = 0

        //ZoomOvalCustomization
        currentZoomCustomization.ovalCustomization.strokeColor = main
        currentZoomCustomization.ovalCustomization.progressColor1 = color.withAlphaComponent(
            0.7f
        )
        currentZoomCustomization.ovalCustomization.progressColor2 = color.withAlphaComponent(
            0.7f
        )

        //ZoomGuidanceCustomization
        currentZoomCustomization.guidanceCustomization.backgroundColors = background
        // No text sizes are set in this customization, so guidance text keeps the sizes a new
        // ZoomCustomization starts with.
        currentZoomCustomization.guidanceCustomization.foregroundColor = textColor
        currentZoomCustomization.guidanceCustomization.buttonTextNormalColor = background
        currentZoomCustomization.guidanceCustomization.buttonBackgroundNormalColor = main
        currentZoomCustomization.guidanceCustomization.buttonTextHighlightColor = background
        currentZoomCustomization.guidanceCustomization.buttonBackgroundHighlightColor = textColorHighlight
        currentZoomCustomization.guidanceCustomization.buttonTextDisabledColor = background
        currentZoomCustomization.guidanceCustomization.buttonBackgroundDisabledColor = main
        currentZoomCustomization.guidanceCustomization.buttonBorderColor = defaultCancelButtonFillColor
        currentZoomCustomization.guidanceCustomization.buttonBorderWidth = 0
        currentZoomCustomization.guidanceCustomization.buttonCornerRadius = 8
        currentZoomCustomization.guidanceCustomization.buttonRelativeWidth = 1f

        currentZoomCustomization.guidanceCustomization.readyScreenOvalFillColor = defaultCancelButtonFillColor
        currentZoomCustomization.guidanceCustomization.readyScreenTextBackgroundColor = background
        currentZoomCustomization.guidanceCustomization.readyScreenTextBackgroundCornerRadius = 5

        currentZoomCustomization.guidanceCustomization.retryScreenImageBorderColor = main
        currentZoomCustomization.guidanceCustomization.retryScreenImageBorderWidth = 2
        currentZoomCustomization.guidanceCustomization.retryScreenImageCornerRadius = 10
        currentZoomCustomization.guidanceCustomization.retryScreenOvalStrokeColor = background
        currentZoomCustomization.guidanceCustomization.retryScreenSlideshowInterval = 2000
        currentZoomCustomization.guidanceCustomization.enableRetryScreenSlideshowShuffle = true
        currentZoomCustomization.guidanceCustomization.enableRetryScreenBulletedInstructions = true

        //ZoomResultScreenCustomization
        currentZoomCustomization.resultScreenCustomization.backgroundColors = background
        currentZoomCustomization.resultScreenCustomization.foregroundColor = ContextCompat.getColor(context, R.color.text_add)
        currentZoomCustomization.resultScreenCustomization.activityIndicatorColor = main
        currentZoomCustomization.resultScreenCustomization.customActivityIndicatorRotationInterval = 800
        currentZoomCustomization.resultScreenCustomization.resultAnimationBackgroundColor = color
        currentZoomCustomization.resultScreenCustomization.resultAnimationForegroundColor = background
        currentZoomCustomization.resultScreenCustomization.resultAnimationSuccessBackgroundImage = 0

        currentZoomCustomization.resultScreenCustomization.showUploadProgressBar = true
        currentZoomCustomization.resultScreenCustomization.uploadProgressTrackColor = main.withAlphaComponent(0.2f)
        currentZoomCustomization.resultScreenCustomization.uploadProgressFillColor = color

        //ZoomFeedbackCustomization
        currentZoomCustomization.feedbackCustomization.backgroundColors = textColor
        currentZoomCustomization.feedbackCustomization.textColor = background
        currentZoomCustomization.feedbackCustomization.cornerRadius = 5
        currentZoomCustomization.feedbackCustomization.relativeWidth = 1.0f

        //Cancel Button Customization
        currentZoomCustomization.cancelButtonCustomization.setLocation(ZoomCancelButtonCustomization.ButtonLocation.CUSTOM)
        // Same custom cancel-button box as the normal customization, 14 by 14 starting at 16, 16.
        currentZoomCustomization.cancelButtonCustomization.setCustomLocation(
            Rect(
                16, 16, 30, 30
            )
        )
        // aic_back_zoom is assigned whatever globalTheme is, so the low-light screen never shows
        // aic_back_dark.
        currentZoomCustomization.cancelButtonCustomization.customImage = R.drawable.aic_back_zoom
        currentZoomCustomization.cancelButtonCustomization.customImage = R.drawable.aic_back_zoom

        //Apply the customization changes
        ZoomSDK.setLowLightCustomization(currentZoomCustomization)
    }
}
