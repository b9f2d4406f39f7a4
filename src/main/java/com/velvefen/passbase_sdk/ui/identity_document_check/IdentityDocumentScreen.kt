/*
 * Document choice step. The launch intent carries the allowed document types, and setDocList turns
 * matching entries of the shared documents list into radio buttons. The choice lands in
 * apiData.selecdedDoc, and the scan button then opens Microbl with the chosen id. Back, finish and
 * progress follow the same router and presenter pattern as the country screen.
 */
package com.velvefen.passbase_sdk.ui.identity_document_check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.documents
import com.velvefen.passbase_sdk.data.globalLanguage
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.openPassbaseLink
import com.velvefen.passbase_sdk.extension.setNewProgress
import com.velvefen.passbase_sdk.extension.setOnClick
import com.velvefen.passbase_sdk.extension.toLowerCaseA
import com.velvefen.passbase_sdk.model.Translate
import com.velvefen.passbase_sdk.ui.Customizer
import com.velvefen.passbase_sdk.ui.microblink.Microbl

/**
 * The user picks the main document among the step's resource types, then scans it.
 */
internal class IdentityDocumentScreen : AppCompatActivity(), IdentityDocumentView {
    private lateinit var presenter: IdentityDocumentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = IdentityDocumentPresenter(this)
        // lifecycle is assigned before init, so it is already set whenever init runs.
        presenter.lifecycle = lifecycle
        presenter.init()

        setContentView(R.layout.activity_select_document_passbase)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        addActivityToFinishFlow()
    }

    override fun onStart() {
        super.onStart()
        APILog().logStartScreen(TAG)
    }

    override fun setDocList() {
        // A missing extra gives an empty array, which matches no document and leaves the group
        // empty.
        val docTypes = intent.getStringArrayExtra(INTENT_KEY_DOC_TYPES) ?: arrayOf()
        val list = findViewById<RadioGroup>(R.id.passbase_select_document_list)
        // Ids are compared after toLowerCaseA on both sides, and the order of documents is kept,
        // not that of docTypes. With docTypes ["B", "A"] and documents A, B, the buttons come in
        // the order A, B.
        documents.filter { doc -> docTypes.any { it.toLowerCaseA() == doc.id.toLowerCaseA() } }.forEach { doc ->
            list.addView(RadioButton(this).apply {
                text = doc.name(this@IdentityDocumentScreen)
                // Selecting a button only stores its document; nothing else happens until scan is
                // tapped.
                setOnClickListener { apiData.selecdedDoc = doc }
            })
        }
        (list.getChildAt(0) as? RadioButton)?.performClick()
    }

    override fun initScreen() {
        findViewById<View>(R.id.passbase_select_document_action).setOnClick {
            APILog().addToFileLog("IdentityDocumentScreen click on scan ${apiData.selecdedDoc?.id}")
            // Scan does nothing while no document is selected. Otherwise the presenter drops the
            // main document before the scanner starts with the chosen id.
            apiData.selecdedDoc?.let {
                presenter.removeMainDoc()
                val intent = Intent(this, Microbl::class.java)
                intent.putExtra(Microbl.INTENT_KEY_DOC_ID, it.id)
                startActivity(intent)
            }
        }
        findViewById<View>(R.id.passbase_select_document_finish).setOnClick {
            APILog().addToFileLog("IdentityDocumentScreen click on finish")
            presenter.finish()
        }
        findViewById<View>(R.id.passbase_select_document_back).setOnClick {
            APILog().addToFileLog("IdentityDocumentScreen click on back")
            onBackPressed()
        }
        openPassbaseLink(R.id.passbase_select_document_title)
        router.showBackBtnOnScreen(this, R.id.passbase_select_document_back)
    }

    override fun setProgressValue(fromProgress: Int?, toProgress: Int?) {
        findViewById<ProgressBar>(R.id.passbase_select_document_progress).setNewProgress(fromProgress, toProgress)
    }

    override fun setCustomization() {
        Customizer.setCustomize(this)
        router.showAnimationAfterStartAnimation(this, R.id.passbase_select_document_parent)
    }

    override fun setGlobalLanguage() {
        Translate.setLocale(this, globalLanguage)
    }

    /**
     * Same back rule as the country screen: a refused press is swallowed, otherwise the router
     * steps back under TAG before the activity finishes.
     */
    override fun onBackPressed() {
        if (!router.tryOnBackPressed) return
        router.backStep(TAG)
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out)
    }

    override fun addActivityToFinishFlow() {
        router.addActivity(this)
    }

    companion object {
        const val TAG = "identity_document_check"
        private const val INTENT_KEY_DOC_TYPES = "INTENT_KEY_DOC_TYPES"

        /**
         * A null context launches nothing.
         */
        fun start(context: Context?, docTypes: Array<String>) {
            context?.let {
                val intent = Intent(it, IdentityDocumentScreen::class.java)
                intent.putExtra(INTENT_KEY_DOC_TYPES, docTypes)
                it.startActivity(intent)
            }
        }
    }
}
