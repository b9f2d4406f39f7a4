/*
 * Checks how Router builds its step list from MappedSteps and which screen it starts next, under
 * Robolectric with no API server. Each test feeds steps through initSteps or updateSteps, then
 * compares router.steps and reads the started activity from the shadow application. apiData's
 * email and prefill flag are reset before each test because they decide whether the email step is
 * kept or skipped.
 */
package com.velvefen.passbase_sdk.router

import android.app.Activity
import android.app.Application
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.ui.additional_document_verification.AdditionalDocumentVerificationScreen
import com.velvefen.passbase_sdk.ui.country.CountryScreen
import com.velvefen.passbase_sdk.ui.error.ErrorScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.uploading.UploadingScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RouterTest {
    private val router = Router()

    @Before
    fun setUp() {
        // The log host points at a local address so the router's log requests stay on this
        // machine.
        System.setProperty("passbase.log.host", "http://127.0.0.1:9")
        apiData.email = ""
        apiData.isPrefillEmail = false
        // The router starts screens through this context, which the shadow application then
        // records.
        router.setContext(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    /**
     * Builds MappedSteps with one apiStep entry per pair, mapping a step name to its document
     * types.
     */
    private fun steps(vararg steps: Pair<String, List<String>>) =
        MappedSteps().apply { steps.forEach { apiStep[it.first] = it.second.toMutableList() } }

    /**
     * Removes and returns the next started screen's class name, or null if nothing started.
     */
    private fun started(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun buildFlowKeepsServerOrderAddsUploadingAndFinish() {
        router.initSteps(steps("start" to listOf(), "email" to listOf(), "address_verification" to listOf("PROOF_OF_ADDRESS")))
        // A document step gets "uploading" added before "finish"; with only liveness_check below,
        // only "finish" is added.
        assertEquals(listOf("start", "email", "address_verification", "uploading", "finish"), router.steps)

        router.initSteps(steps("start" to listOf(), "liveness_check" to listOf()))
        assertEquals(listOf("start", "liveness_check", "finish"), router.steps)

        apiData.email = "nurse@example.com"
        router.initSteps(steps("email" to listOf(), "country" to listOf("de")))
        // With an email already known, the email step is dropped from the list.
        assertEquals(listOf("country", "finish"), router.steps)
    }

    @Test
    fun anErrorStepShowsTheErrorScreen() {
        router.initSteps(steps("country" to listOf("de")))
        // The second initSteps replaces the first list, so the error step alone decides the next
        // screen.
        router.initSteps(steps("error" to listOf()))
        router.nextStep()
        assertEquals(ErrorScreen::class.java.name, started())
    }

    @Test
    fun nextStepSkipsEmptyAdditionalDocumentsAndAPrefilledEmail() {
        router.initSteps(steps("insurance_card_scan" to listOf(), "country" to listOf("de"), "email" to listOf(), "liveness_check" to listOf()))
        router.nextStep()
        assertEquals(CountryScreen::class.java.name, started())
        // insurance_card_scan with no document types is removed, and the rest gain "uploading" and
        // "finish".
        assertEquals(listOf("country", "email", "liveness_check", "uploading", "finish"), router.steps)

        apiData.email = "nurse@example.com"
        apiData.isPrefillEmail = true
        // With a prefilled email the email step is skipped and liveness_check opens.
        router.nextStep()
        assertEquals(LivenessScreen::class.java.name, started())
        assertEquals(1, router.currentStepIndex)
    }

    @Test
    fun anEmptyAddressStepAfterTheInsuranceScanGoesOnToUploading() {
        router.initSteps(steps("insurance_card_scan" to listOf("HEALTH_INSURANCE_CARD"), "address_verification" to listOf()))
        router.nextStep()
        // A non-empty insurance step opens the additional document screen; the empty address step
        // after it is skipped straight to uploading.
        assertEquals(AdditionalDocumentVerificationScreen::class.java.name, started())
        router.nextStep()
        assertEquals(UploadingScreen::class.java.name, started())
    }

    @Test
    fun updateStepsKeepsTheConfirmedStepsAndMovesOn() {
        router.initSteps(steps("country" to listOf("de"), "liveness_check" to listOf()))
        router.nextStep()
        router.nextStep()
        // Drains the two screens the nextStep calls started, so the following started() sees only
        // what updateSteps starts.
        started(); started()
        // New steps go after the confirmed country and liveness_check, "uploading" and "finish"
        // are appended, and the new step's screen opens.
        router.updateSteps(steps("identity_document_check" to listOf("PASSPORT")), false, "liveness_check")
        assertEquals(listOf("country", "liveness_check", "identity_document_check", "uploading", "finish"), router.steps)
        assertTrue(started()!!.endsWith("IdentityDocumentScreen"))

        // With true and "uploading" the list is emptied and the finish screen starts.
        router.updateSteps(steps(), true, "uploading")
        assertEquals(listOf<String>(), router.steps)
        val finish = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FinishScreen::class.java.name, finish.component!!.className)
    }
}
