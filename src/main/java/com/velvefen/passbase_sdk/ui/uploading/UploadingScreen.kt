/*
 * An activity that lists what the verification flow is about to upload, lets the user open a tip
 * for each item, and starts the upload through its presenter. The presenter drives the screen
 * through the UploadingView callbacks: progress updates, showing and hiding tips, the upload
 * overlay, customization and locale. Which rows, and whether the back button, appear is decided by
 * the shared router, which also gets the screen registered with it and is told about each back
 * step. The canGoBack flag links the upload overlay to back handling, so back presses are ignored
 * while an upload is shown.
 */
package com.velvefen.passbase_sdk.ui.uploading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.documents
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.extension.show
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.model.getName
import com.velvefen.passbase_sdk.ui.Customizer

internal class UploadingScreen : AppCompatActivity(), UploadingView {
    companion object {
        const val TAG = "uploading"
        /**
         * With a null context the safe call starts nothing, and the intent carries no flags.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, UploadingScreen::class.java))
        }
    }

    private lateinit var presenter: UploadingPresenter
    /**
     * Cleared by showUploading(true) and restored by showUploading(false), and checked in
     * onBackPressed.
     */
    private var canGoBack = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets this view and the activity lifecycle before init runs.
        presenter = UploadingPresenter(this)
        presenter.lifecycle = lifecycle
        presenter.init()
        setContentView(R.layout.activity_securely_data_transfer_passbase)
        // This forward slide pair is mirrored by the back pair used in onBackPressed.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen logs it again.
        logStartScreen()
    }

    private fun logStartScreen() {
        APILog().logStartScreen(TAG)
    }

    /**
     * Info buttons image2 to image6 map to tip indices 1 to 5, one less than the view number.
     */
    override fun initScreen() {
        findViewById<View>(R.id.passbase_securely_data_transfer_image2).setOnClickListener {
            APILog().addToFileLog("UploadingScreen click on info button with index 1")
            presenter.showTip(1)
        }
        findViewById<View>(R.id.passbase_securely_data_transfer_image3).setOnClickListener {
            APILog().addToFileLog("UploadingScreen click on info button with index 2")
            presenter.showTip(2)
        }
        findViewById<View>(R.id.passbase_securely_data_transfer_image4).setOnClickListener {
            APILog().addToFileLog("UploadingScreen click on info button with index 3")
            presenter.showTip(3)
        }
        findViewById<View>(R.id.passbase_securely_data_transfer_image5).setOnClickListener {
            APILog().addToFileLog("UploadingScreen click on info button with index 4")
            presenter.showTip(4)
        }
        findViewById<View>(R.id.passbase_securely_data_transfer_image6).setOnClickListener {
            APILog().addToFileLog("UploadingScreen click on info button with index 5")
            presenter.showTip(5)
        }
        // Tapping the parent container closes every open tip; it passes 0L to setOnClick where the
        // other buttons use its default.
        findViewById<View>(R.id.passbase_securely_data_transfer_parent).setOnClick(0L) {
            APILog().addToFileLog("UploadingScreen click on data transfer parent")
            hideTips()
        }
        findViewById<View>(R.id.passbase_securely_data_transfer_action).setOnClick {
            APILog().addToFileLog("UploadingScreen click on data transfer action")
            presenter.uploadData()
        }
        findViewById<View>(R.id.passbase_securely_data_transfer_finish).setOnClick {
            APILog().addToFileLog("UploadingScreen click on finish")
            presenter.finish()
            hideTips()
        }
        // Routed through onBackPressed so the on-screen button obeys the same router and canGoBack
        // checks as the system back.
        findViewById<View>(R.id.passbase_securely_data_transfer_back).setOnClick {
            APILog().addToFileLog("UploadingScreen click on back")
            onBackPressed()
        }
        // The label shows the selected document's name and is hidden when there is no selected
        // document or its name is null; the later show call on this view runs after this block.
        findViewById<TextView>(R.id.passbase_securely_data_transfer_text3).run {
            val mainDoc = apiData.selecdedDoc?.name(this@UploadingScreen)
            if (mainDoc != null) {
                text = mainDoc
            } else {
                visibility = View.GONE
            }
        }
        // The additional document's label is looked up in documents by the id that apiData
        // reports.
        findViewById<TextView>(R.id.passbase_securely_data_transfer_text6).text = documents
            .getName(this, apiData.getAddDocId())
        // Each row's text and info icon use the same router check, so they appear or hide
        // together; image4 and image5 are not toggled here.
        findViewById<View>(R.id.passbase_securely_data_transfer_text2).show(router.checkVideoSelfieForUploadScreen())
        findViewById<View>(R.id.passbase_securely_data_transfer_image2).show(router.checkVideoSelfieForUploadScreen())
        findViewById<View>(R.id.passbase_securely_data_transfer_text3).show(router.checkMainDocumentForUploadScreen())
        findViewById<View>(R.id.passbase_securely_data_transfer_image3).show(router.checkMainDocumentForUploadScreen())
        findViewById<View>(R.id.passbase_securely_data_transfer_text6).show(router.checkAddDocumentForUploadScreen())
        findViewById<View>(R.id.passbase_securely_data_transfer_image6).show(router.checkAddDocumentForUploadScreen())
        openPassbaseLink(R.id.passbase_securely_data_transfer_title)
        router.showBackBtnOnScreen(this, R.id.passbase_securely_data_transfer_back)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        APILog().addToFileLog("UploadingScreen setProgressValue from $fromProgress to $toProgress")
        // Both bounds are passed on as given, nulls included.
        findViewById<ProgressBar>(R.id.passbase_securely_data_transfer_progress).setNewProgress(
            fromProgress,
            toProgress
        )
    }

    override fun showTip(index: Int) {
        APILog().addToFileLog("UploadingScreen show tip $index")
        // Indices outside 1 to 5 do nothing, and other open tips stay open, so several can be
        // visible until hideTips runs.
        when (index) {
            1 -> {
                findViewById<View>(R.id.passbase_securely_data_transfer_tip1).visibility = View.VISIBLE
                findViewById<View>(R.id.passbase_securely_data_transfer_img_1).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<View>(R.id.passbase_securely_data_transfer_tip2).visibility = View.VISIBLE
                findViewById<View>(R.id.passbase_securely_data_transfer_img_2).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<View>(R.id.passbase_securely_data_transfer_tip3).visibility = View.VISIBLE
                findViewById<View>(R.id.passbase_securely_data_transfer_img_3).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<View>(R.id.passbase_securely_data_transfer_tip4).visibility = View.VISIBLE
                findViewById<View>(R.id.passbase_securely_data_transfer_img_4).visibility = View.VISIBLE
            }
            5 -> {
                findViewById<View>(R.id.passbase_securely_data_transfer_tip5).visibility = View.VISIBLE
                findViewById<View>(R.id.passbase_securely_data_transfer_img_5).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hides all five tip and image pairs whatever index was shown.
     */
    override fun hideTips() {
        APILog().addToFileLog("UploadingScreen hide tips")
        findViewById<View>(R.id.passbase_securely_data_transfer_tip1).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_tip2).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_tip3).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_tip4).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_tip5).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_img_1).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_img_2).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_img_3).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_img_4).visibility = View.GONE
        findViewById<View>(R.id.passbase_securely_data_transfer_img_5).visibility = View.GONE
    }

    override fun showUploading(show: Boolean) {
        // Set before the delay, so back is blocked at once when showing; when hiding, back is
        // allowed again at once while the overlay goes away only after 1000 ms.
        canGoBack = !show
        APILog().addToFileLog("UploadingScreen showUploading $show")
        // Showing runs with no delay and hiding after one second, for example showUploading(false)
        // removes the overlay 1000 ms after the call.
        delay(if (show) 0L else 1000L) {
            if (show) {
                router.showUploadScreen(this, true)
            } else {
                router.hideUploadScreen()
            }
        }
    }

    override fun setCustomization() {
        APILog().addToFileLog("UploadingScreen setCustomization")
        Customizer.setCustomize(this)
        // Customization is applied first, then the router starts the entry animation on the parent
        // container.
        router.showAnimationAfterStartAnimation(this, R.id.passbase_securely_data_transfer_parent)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    override fun onBackPressed() {
        APILog().addToFileLog("UpdateScreen onBackPressed called")
        // If either check fails, the press is swallowed and the screen stays open.
        if (router.tryOnBackPressed && canGoBack) {
            // The router is told about the step before the activity finishes.
            router.backStep(TAG)
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
        }
    }

    override fun addActivityToFinishFlow() {
        // Registers this activity with the router so the router holds it for the flow.
        router.addActivity(this)
    }

}
