/*
 * Shows one document to scan, taken from the first entry of a string-array extra and looked up by
 * id in the shared documents list. It displays that document's animation and translated title. The
 * presenter calls back into this activity for progress, screen setup, customization and locale.
 * The action button clears the additional docs and opens the Microbl activity with the same id. A
 * missing id or an unknown document closes the screen and moves the router to its next step. The
 * start() helper packs the array into the launching intent.
 */
package com.velvefen.passbase_sdk.ui.additional_document_verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.documents
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.ActionButton
import com.velvefen.passbase_sdk.ui.Customizer
import com.velvefen.passbase_sdk.ui.microblink.Microbl

internal class AdditionalDocumentVerificationScreen : AppCompatActivity(), AdditionalDocumentVerificationView {

    private lateinit var presenter: AdditionalDocumentVerificationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AdditionalDocumentVerificationPresenter(screenView = this)
        // This has to be set before init, because init attaches its observer to this lifecycle.
        presenter.lifecycle = lifecycle
        presenter.init()

        // The layout is set after init, because the views that initScreen reads are looked up only
        // in the ON_CREATE callback.
        setContentView(R.layout.activity_scan_front_document_passbase)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)

        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        logStartScreen()
    }

    private fun logStartScreen() {
        val docs = intent.getStringArrayExtra(INTENT_KEY_ADDRESS_DOC)
        // A null or empty array gives a null id, and that id is still logged.
        val docId = docs?.firstOrNull()
        APILog().logStartScreen("address_verification", docId)
    }

    override fun initScreen() {
        val docArray = intent.getStringArrayExtra(INTENT_KEY_ADDRESS_DOC)
        // A null extra, an empty array or an array like [""] all end here, so the screen closes
        // and the flow moves on instead of showing nothing.
        if(docArray.isNullOrEmpty() || docArray[0].isNullOrEmpty()) {
            APILog().addToFileLog("AdditionalDocumentVerificationScreen initScreen docArray is Empy or Null - $docArray")
            finish()
            router.nextStep()
            return
        }
        val docId = docArray[0]
        // An id with no matching entry in documents gives a null doc, which is handled the same
        // way as a missing id.
        val doc = documents.find { it.id == docId }

        if(doc == null) {
            APILog().addToFileLog("AdditionalDocumentVerificationScreen initScreen doc not found - $doc")
            finish()
            router.nextStep()
            return
        }
        val animationView = findViewById<LottieAnimationView>(R.id.passbase_scan_front_document_animation)
        animationView.setAnimation(doc.iconResDropdown)

        findViewById<ActionButton>(R.id.passbase_scan_front_document_action).setOnClick {
            presenter.removeAddDocs()
            goToMicroblink()
        }
        val text1 = findViewById<TextView>(R.id.passbase_scan_front_document_text1)
        val textResInt = Translate.getDocTitleString(doc.id, true)

        // If this id has no title resource, the method returns here and skips the finish, back and
        // link wiring below.
        textResInt?.let { text1.text = getString(it) } ?: return
        findViewById<View>(R.id.passbase_scan_front_document_finish).setOnClick {
            presenter.finish()
        }
        findViewById<View>(R.id.passbase_scan_front_document_back).setOnClick {
            onBackPressed()
        }
        openPassbaseLink(R.id.passbase_scan_front_document_title)
        router.showBackBtnOnScreen(this, R.id.passbase_scan_front_document_back)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        findViewById<ProgressBar>(R.id.passbase_scan_front_document_progress).setNewProgress(fromProgress, toProgress)
    }

    override fun setCustomization() {
        Customizer.setCustomize(this)
        router.showAnimationAfterStartAnimation(this, R.id.passbase_scan_front_document_parent)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    private fun goToMicroblink() {
        // This re-reads the first entry. It is only reached from the action button, which
        // initScreen binds after checking that the entry is present and not empty.
        val docId = intent.getStringArrayExtra(INTENT_KEY_ADDRESS_DOC)?.get(0)
        val intent = Intent(this, Microbl::class.java)
        intent.putExtra("INTENT_KEY_DOC_ID", docId)
        startActivity(intent)
    }

    override fun onBackPressed() {
        // When the router disallows going back, the press is ignored and the activity stays open.
        if (router.tryOnBackPressed) {
            router.backStep(TAG)
            // The router records the back step before the activity is popped, and the reverse
            // slide animation is applied after the pop.
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
        }
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        /**
         * This has the same value as the screen name that logStartScreen reports, and it is passed
         * to the router when going back.
         */
        const val TAG = "address_verification"
        const val TAG_ALT = "insurance_card_scan"
        private const val INTENT_KEY_ADDRESS_DOC = "INTENT_KEY_ADDRESS_DOC"

        fun start(context: Context?, intentValue: Array<String>) {
            val intent = Intent(context, AdditionalDocumentVerificationScreen::class.java)
            intent.putExtra(INTENT_KEY_ADDRESS_DOC, intentValue)
            context?.startActivity(intent)
        }
    }
}
