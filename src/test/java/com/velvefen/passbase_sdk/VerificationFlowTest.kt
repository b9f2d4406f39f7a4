/*
 * Drives the verification SDK end to end under Robolectric against a local VerificationServer,
 * from a button tap on a host activity, through each screen the SDK starts, to the listener calls
 * the host receives. Each test first registers a project's steps on the server, usually through
 * fullSteps. It then walks the flow by taking the next started intent from the shadow application,
 * building that activity and tapping its views. Shared SDK state in apiData and router is read for
 * assertions and is set directly to hand over what the document scanner would produce. The events
 * list records every listener call in order so whole sequences can be compared.
 */
package com.velvefen.passbase_sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.selrivik.cavitydentalstaffagency.StartApp
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.Parse
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.passbaseExceptionHandler
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.withAlphaComponent
import com.velvefen.passbase_sdk.model.APICompleteVerificationData
import com.velvefen.passbase_sdk.model.APIImageData
import com.velvefen.passbase_sdk.model.ChallengeParameters
import com.velvefen.passbase_sdk.model.Features
import com.velvefen.passbase_sdk.model.GetChallengeResponse
import com.velvefen.passbase_sdk.stubs.VerificationServer
import com.velvefen.passbase_sdk.ui.animation_screen.AnimationScreen
import com.velvefen.passbase_sdk.ui.close_confirmation.CloseConfirmationScreen
import com.velvefen.passbase_sdk.ui.consent_screen.ConsentScreen
import com.velvefen.passbase_sdk.ui.country.CountryScreen
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen
import com.velvefen.passbase_sdk.ui.error.ErrorScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.liveness_manual.FaceDetectViewTest
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualActivity
import com.velvefen.passbase_sdk.ui.microblink.DocumentScanTest
import com.velvefen.passbase_sdk.ui.microblink.Microbl
import com.velvefen.passbase_sdk.ui.reauth.reauth_error.ReAuthErrorScreen
import com.velvefen.passbase_sdk.ui.start_screen.StartScreen
import com.velvefen.passbase_sdk.ui.uploading.UploadingScreen
import com.velvefen.passbase_sdk.utils.permission_manager.PermissionManager
import device.camera.CameraDevice
import java.io.File
import java.time.Duration
import org.junit.After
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
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerificationFlowTest {
    /**
     * A var because anAcceptedRetryAfterARefusedVideoReachesTheSameEnd swaps in the server
     * StartApp starts; stopServer then stops whichever server is current.
     */
    private var server = VerificationServer()
    /**
     * Listener calls in arrival order, as "start", "submitted", "finish:<key>" or "error:<code>";
     * tests compare the whole list, so any extra or missing callback fails them.
     */
    private val events = mutableListOf<String>()

    @Before
    fun startServer() {
        server.start()
        // Both the API host and the log host point at the local server, and they are set before
        // any test builds the SDK so its requests reach it.
        System.setProperty("passbase.host", server.url())
        System.setProperty("passbase.log.host", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        // a flow left open keeps the SDK's crash handler, which would end the test JVM on a later crash
        passbaseExceptionHandler.release()
    }

    /** As the DBS tab does: the button starts a verification with the publishable key. */
    private fun tapVerifyMe(key: String = KEY): PassbaseButton {
        // A set-up AppCompatActivity gives the button and PassbaseSDK a live context and a window
        // to sit in.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val button = PassbaseButton(host)
        host.setContentView(button)
        val sdk = PassbaseSDK(host)
        // The key picks the server project that answers: fullSteps registers KEY, while a key with
        // no project, such as "pk_unknown", leads to the error screen.
        sdk.initialize(key)
        sdk.callback(object : PassbaseSDKListener {
            override fun onStart() { events += "start" }
            override fun onSubmitted(identityAccessKey: String?) { events += "submitted" }
            override fun onFinish(identityAccessKey: String?) { events += "finish:$identityAccessKey" }
            override fun onError(errorCode: String) { events += "error:$errorCode" }
        })
        // The click listener is what starts verification, so performClick exercises the same path
        // a user's tap would.
        button.setOnClickListener { sdk.startVerification() }
        button.performClick()
        return button
    }

    /**
     * Polls condition for up to 30 seconds of wall time; each round advances the main looper by 50
     * ms and also sleeps 50 ms so background threads and the server progress; on timeout it throws
     * an AssertionError naming what was awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            if (condition()) return
            // no faster than real time: the camera's frames and the face check's timer need it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The next screen the SDK starts, which must be a [screen]. */
    private fun nextIntent(screen: Class<out Activity>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        // nextStartedActivity removes the intent from the queue, so the first read is kept and
        // polling continues only while nothing has started; each intent is consumed once, so the
        // next call sees the following screen.
        waitUntil(screen.simpleName) { intent != null || app.nextStartedActivity.also { intent = it } != null }
        // Comparing the class name fails the test at the first unexpected screen rather than
        // several steps later.
        assertEquals(screen.name, intent!!.component!!.className)
        return intent!!
    }

    /** Opens the next screen the SDK starts, which must be a [T]. */
    private fun <T : Activity> next(screen: Class<T>): T =
        Robolectric.buildActivity(screen, nextIntent(screen)).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The face in front of the camera meets the start command's challenges: at the first distance, then close. */
    private fun meetTheChallenges() {
        // Shows a frame with a face at the initial distance and waits until
        // APILog.videoTimestampJson holds one entry, then a close face and waits for two; the
        // lengths are absolute, so each call expects that log to start empty.
        CameraDevice.show(FaceDetectViewTest.frameWithFace(FaceDetectViewTest.FACE_INITIAL), "")
        waitUntil("first challenge") { APILog.videoTimestampJson.length() == 1 }
        CameraDevice.show(FaceDetectViewTest.frameWithFace(FaceDetectViewTest.FACE_CLOSE), "")
        waitUntil("second challenge") { APILog.videoTimestampJson.length() == 2 }
    }

    /**
     * performClick returns true only when a click listener ran, so tapping a view with no listener
     * fails the test instead of passing silently.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * Walks animation, start, consent (tick then continue), email with EMAIL and country to the
     * document choice; the key's project must list exactly these steps in this order, as fullSteps
     * does.
     */
    private fun walkToDocumentChoice(key: String = KEY): IdentityDocumentScreen {
        tapVerifyMe(key)
        next(AnimationScreen::class.java)
        next(StartScreen::class.java).tap(R.id.passbase_start_screen_action)
        next(ConsentScreen::class.java).apply {
            tap(R.id.passbase_prepare_verification_check)
            tap(R.id.passbase_prepare_verification_action)
        }
        next(EmailScreen::class.java).apply {
            findViewById<EditText>(R.id.passbase_enter_email_email).setText(EMAIL)
            tap(R.id.passbase_enter_email_action)
        }
        next(CountryScreen::class.java).apply {
            // The country list is filled after the screen opens, so continue is tapped only once
            // it has entries.
            waitUntil("country list") { findViewById<android.view.ViewGroup>(R.id.passbase_choose_country_list).childCount > 0 }
            tap(R.id.passbase_choose_country_action)
        }
        return next(IdentityDocumentScreen::class.java)
    }

    @Test
    fun buttonStartsTheFlowAndTellsTheHost() {
        // fullSteps returns the project, so its customizations can be set before the flow loads
        // them; "mint" is checked below as an rgb(33, 196, 190) background with white text.
        fullSteps().customizations["button_color"] = "mint"
        val button = tapVerifyMe()
        next(AnimationScreen::class.java)
        assertEquals(listOf("start"), events)
        next(StartScreen::class.java)
        // The server's five steps keep their order and the router appends "uploading" and
        // "finish".
        assertEquals(listOf("start", "terms", "email", "country", "identity_document_check", "uploading", "finish"), router.steps)
        assertEquals(Color.rgb(33, 196, 190), (button.background as ColorDrawable).color)
        assertEquals(Color.WHITE, button.currentTextColor)
    }

    @Test
    fun consentEmailCountryAndDocumentChoiceMoveOn() {
        fullSteps()
        // Tapping continue without choosing another type opens the Microbl scanner for PASSPORT,
        // the first type the project offers.
        walkToDocumentChoice().tap(R.id.passbase_select_document_action)
        val scanner = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Microbl::class.java.name, scanner.component!!.className)
        assertEquals("PASSPORT", scanner.getStringExtra(Microbl.INTENT_KEY_DOC_ID))
        assertEquals(EMAIL, apiData.email)
        assertEquals("gb", apiData.country)
        // Consent time must look like an ISO-8601 UTC stamp: four-digit year, month, day, "T",
        // ending in "Z".
        assertTrue(apiData.constentTimestamp!!.matches(Regex("\\d{4}-\\d\\d-\\d\\dT.*Z")))
    }

    /** The start screen's button leads to the consent screen. */
    private fun openConsent(): ConsentScreen {
        fullSteps()
        tapVerifyMe()
        next(AnimationScreen::class.java)
        next(StartScreen::class.java).tap(R.id.passbase_start_screen_action)
        return next(ConsentScreen::class.java)
    }

    @Test
    fun tickingConsentThroughItsFooterTextSavesTheTimeToo() {
        // apiData outlives each test, so clearing the timestamp proves this walk set it rather
        // than an earlier one.
        apiData.constentTimestamp = null
        openConsent().apply {
            tap(R.id.passbase_prepare_verification_check_text)
            tap(R.id.passbase_prepare_verification_action)
        }
        next(EmailScreen::class.java)
        assertTrue(apiData.constentTimestamp!!.matches(Regex("\\d{4}-\\d\\d-\\d\\dT.*Z")))
    }

    @Test
    fun anotherLanguageReplacesTheConsentScreen() {
        val consent = openConsent()
        // Child 1 of the language list is a language other than the current one; choosing it
        // starts a new ConsentScreen marked isRefresh and finishes the old one.
        assertTrue(consent.findViewById<ViewGroup>(R.id.passbase_item_select_lang_parent_list).getChildAt(1).performClick())
        assertTrue(next(ConsentScreen::class.java).intent.getBooleanExtra("isRefresh", false))
        assertTrue(consent.isFinishing)
    }

    @Test
    fun acceptedCountriesCountWhateverTheirCaseAndAnUnknownOne() {
        // Countries come in mixed case and with an unknown "zz"; the walk must still end with the
        // lowercase "gb".
        server.project(KEY).step("start").step("terms").step("email").step("country", "zz", "DE", "GB")
            .step("identity_document_check", "PASSPORT", "DRIVERS_LICENSE")
        walkToDocumentChoice()
        assertEquals("gb", apiData.country)
    }

    /** The uploading screen, once the scanner has handed over [docs]. */
    private fun uploadingWith(vararg docs: Pair<String, File>): UploadingScreen {
        // Opens the scanner, then adds each document as APICompleteVerificationData with its
        // single page, marking only PASSPORT true in the last argument; router.nextStep moves past
        // the document step to uploading.
        walkToDocumentChoice().tap(R.id.passbase_select_document_action)
        assertEquals(Microbl::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        for ((id, page) in docs) {
            apiData.apiDocData.add(APICompleteVerificationData(id, mutableListOf(APIImageData(page.path, false, page.name)), "{}", id == "PASSPORT"))
        }
        router.nextStep()
        return next(UploadingScreen::class.java)
    }

    /**
     * Writes three bytes so the page file exists;
     * aMissingPassportPageIsNotMadeUpForByAnAddressDocument builds its passport File without
     * writing it.
     */
    private fun page(name: String) = File(RuntimeEnvironment.getApplication().filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }

    @Test
    fun uploadingSendsTheKeyOfTheUserItCreates() {
        fullSteps()
        uploadingWith("PASSPORT" to page("passport.png")).tap(R.id.passbase_securely_data_transfer_action)
        next(FinishScreen::class.java)
        // The identity upload must carry the access key of the user the server created for EMAIL.
        assertEquals(server.users[EMAIL]!!.identityAccessKey, server.identityFields["identity_access_key"])
    }

    @Test
    fun aMissingPassportPageIsNotMadeUpForByAnAddressDocument() {
        fullSteps()
        val passport = File(RuntimeEnvironment.getApplication().filesDir, "passport.png")
        uploadingWith("PASSPORT" to passport, "PROOF_OF_ADDRESS" to page("address.png")).tap(R.id.passbase_securely_data_transfer_action)
        next(ErrorScreen::class.java)
        // The upload fails before the server creates any user.
        assertTrue(server.users.isEmpty())
    }

    @Test
    fun answersThatAreNotJsonGiveTheDefaults() {
        // A non-JSON answer yields default features with both flags false and a challenge with all
        // fields null, not an exception.
        assertEquals(Features(liveness = false, facematch = false), Parse.getFeatures("<html>Bad gateway</html>"))
        assertEquals(GetChallengeResponse(null, null, null), Parse.parseChallengeResponse("<html>Bad gateway</html>"))
    }

    @Test
    fun aChallengeWithoutTimeoutKeepsItsOtherParameters() {
        val challenge = Parse.parseChallengeResponse("""{"id": "c1", "type": "distance", "parameters": {"distance": "close"}}""")
        // A missing timeout leaves only that parameter null; distance "close" is kept.
        assertEquals(ChallengeParameters("close", null, null), challenge.parameters)
    }

    @Test
    fun fullOpacityIsFullyOpaque() {
        // An alpha factor of 1f must map to the top of the 0..255 range.
        assertEquals(255, Color.alpha(Color.RED.withAlphaComponent(1f)))
    }

    @Test
    fun anInterruptedPermissionRequestIsNotAGrant() {
        val manager = PermissionManager.create().apply { init(Robolectric.buildActivity(Activity::class.java).setup().get()) }
        manager.requestPermission(Manifest.permission.CAMERA, { events += "granted" }, { events += "restricted" })
        // Request code 1001 with empty permission and result arrays is how an interrupted request
        // comes back; it must call the second callback, recorded as "restricted".
        manager.onRequestPermissionsResult(1001, arrayOf(), intArrayOf())
        assertEquals(listOf("restricted"), events)
    }

    @Test
    fun unknownKeyEndsInTheErrorScreenAndOnError() {
        fullSteps()
        tapVerifyMe("pk_unknown")
        next(AnimationScreen::class.java)
        // The error screen's action reports BIOMETRIC_AUTHENTICATION_FAILED after the earlier
        // "start".
        next(ErrorScreen::class.java).tap(R.id.passbase_something_wrong_action)
        assertEquals(listOf("start", "error:" + PassbaseSDKErrorCode().BIOMETRIC_AUTHENTICATION_FAILED), events)
    }

    @Test
    fun closingThroughTheConfirmationCancels() {
        fullSteps()
        tapVerifyMe()
        next(AnimationScreen::class.java)
        // The start screen's finish button asks for confirmation; confirming reports
        // CANCELLED_BY_USER.
        next(StartScreen::class.java).tap(R.id.passbase_start_screen_finish)
        next(CloseConfirmationScreen::class.java).tap(R.id.passbase_close_confirmation_action)
        assertEquals(listOf("start", "error:" + PassbaseSDKErrorCode().CANCELLED_BY_USER), events)
    }

    @Test
    fun uploadingThenFinishHandsTheServersKeyToTheHost() {
        fullSteps()
        walkToDocumentChoice().tap(R.id.passbase_select_document_action)
        val app = RuntimeEnvironment.getApplication()
        assertEquals(Microbl::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // what the scanner hands over: the saved page of the chosen document
        val page = File(app.filesDir, "image_0.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        apiData.apiDocData.add(APICompleteVerificationData("PASSPORT", mutableListOf(APIImageData(page.path, false, page.name)), "{}", true))
        // Advances past the document step as if the scanner had returned.
        router.nextStep()
        next(UploadingScreen::class.java).tap(R.id.passbase_securely_data_transfer_action)
        next(FinishScreen::class.java).tap(R.id.passbase_congrats_done_action)

        val user = server.users[EMAIL]!!
        assertEquals(listOf("start", "finish:" + user.identityAccessKey), events)
        assertEquals("gb", user.country)
        assertEquals("PASSPORT", user.resources.single().type)
        // The three bytes written to the page arrive unchanged as the resource's single image.
        assertEquals(listOf(1, 2, 3), user.resources.single().images.single().map { it.toInt() })
    }

    /**
     * "Verify me" against the stand-in as the start command sets it up (passport scan before the selfie video), the
     * first video refused with 401: the retry that the server accepts must reach the end that the DBS tab's test sees.
     */
    @Test
    fun anAcceptedRetryAfterARefusedVideoReachesTheSameEnd() {
        // The default server is replaced by the one StartApp starts, which answers START_KEY and
        // counts completed challenges.
        server.stop()
        server = StartApp.startVerificationServer()
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera shows a blank 48x64 frame with DocumentScanTest.PASSPORT_MRZ as its text,
        // which the passport scan picks up.
        CameraDevice.show(Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888), DocumentScanTest.PASSPORT_MRZ)
        walkToDocumentChoice(START_KEY).tap(R.id.passbase_select_document_action)
        val scan = next(Microbl::class.java)
        // The scanner finishes itself once it has read the page.
        waitUntil("passport scan") { scan.isFinishing }
        next(LivenessScreen::class.java).tap(R.id.passbase_take_selfie_video_action)
        // The video activity is kept as a controller so its lifecycle can be driven by hand
        // through the refusal and the retry.
        val video = Robolectric.buildActivity(LivenessManualActivity::class.java, nextIntent(LivenessManualActivity::class.java)).setup()
        meetTheChallenges()
        // once the last challenge request is answered, only the video upload meets a key the server no longer takes
        waitUntil("no more challenges") { server.challengesCompleted == 1 }
        // Switching the key only after the challenges are done makes only the video upload fail,
        // which leads to ReAuthErrorScreen.
        apiData.apiKey = "pk_revoked"
        val error = nextIntent(ReAuthErrorScreen::class.java)
        // The video screen is paused and stopped before the error screen opens, as it would be
        // when another activity covers it.
        video.pause().stop()
        Robolectric.buildActivity(ReAuthErrorScreen::class.java, error).setup().get().tap(R.id.passbase_reauth_error_action)
        // The key is restored before the video resumes, so the second upload is accepted.
        apiData.apiKey = START_KEY
        video.restart().resume()
        meetTheChallenges()
        next(UploadingScreen::class.java).tap(R.id.passbase_securely_data_transfer_action)
        next(FinishScreen::class.java).tap(R.id.passbase_congrats_done_action)

        val user = server.users[EMAIL]!!
        assertEquals(listOf("start", "finish:" + user.identityAccessKey), events)
        assertTrue(user.files["face_video"]!!.isNotEmpty())
        assertEquals("gb", user.country)
        assertEquals("PASSPORT", user.resources.single().type)
        // The scanned passport's raw data must have reached the server with the resource.
        assertTrue(user.resources.single().rawData.contains("ERIKSSON"))
    }

    /**
     * Registers KEY's project with five steps, two countries and two document types, and returns
     * it so a test can change it further.
     */
    private fun fullSteps() =
        server.project(KEY).step("start").step("terms").step("email").step("country", "de", "gb")
            .step("identity_document_check", "PASSPORT", "DRIVERS_LICENSE")

    companion object {
        const val KEY = "pk_test_dental"
        // The key the server from StartApp registers its project under.
        const val START_KEY = "YOUR_PASSBASE_PUBLISHABLE_KEY"
        const val EMAIL = "nurse@example.com"
    }
}
