/*
 * Runs the selfie step's face-scan path against two local servers: VerificationServer for the
 * SDK's API and FaceScanServer for session tokens and face map enrollment. tapTakeSelfie points
 * the SDK and ZoomGlobalState at them, registers an email-then-liveness_check project with
 * liveness off, walks a new user to LivenessScreen and taps its button. session then builds an
 * EnrollmentProcessor as the screen would and returns the session activity it starts, and receive
 * hands that activity's result back to the screen. The minFaceMapSpread given to FaceScanServer
 * decides whether liveness is proven: 8.0 passes here and 1000.0 leads to the retry screen.
 */
package com.velvefen.passbase_sdk.ui.liveness_check

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.jalvolia.zoom.sdk.FeedbackCenterContentFragment
import com.jalvolia.zoom.sdk.FeedbackFragment
import com.jalvolia.zoom.sdk.ZoomSDK
import com.jalvolia.zoom.sdk.ZoomSDKStatus
import com.jalvolia.zoom.sdk.ZoomSessionActivity
import com.jalvolia.zoom.sdk.ZoomSessionStatus
import com.jalvolia.zoom.stubs.FaceScanServer
import com.velvefen.passbase_sdk.PassbaseSDK
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.passbaseExceptionHandler
import com.velvefen.passbase_sdk.stubs.VerificationServer
import com.velvefen.passbase_sdk.ui.animation_screen.AnimationScreen
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen
import com.velvefen.passbase_sdk.ui.error.ErrorScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.zoom_processors.EnrollmentProcessor
import com.velvefen.passbase_sdk.zoom_processors.Processor
import com.velvefen.passbase_sdk.zoom_processors.ZoomGlobalState
import java.time.Duration
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceScanTest {
    /**
     * Started at construction, so each test instance gets its own server.
     */
    private val server = VerificationServer().start()
    /**
     * Set only in tapTakeSelfie; stopServers stops it, so every test must call tapTakeSelfie
     * first.
     */
    private lateinit var faceScan: FaceScanServer
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stopServers() {
        server.stop()
        faceScan.stop()
        passbaseExceptionHandler.release()
    }

    /**
     * Checks before each round, throws after 30 seconds of wall time, and advances the main looper
     * by 100 ms per 10 ms of real sleep.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> next(screen: Class<T>): T {
        var intent = shadowOf(app).nextStartedActivity
        waitUntil(screen.simpleName) { intent != null || shadowOf(app).nextStartedActivity.also { intent = it } != null }
        assertEquals(screen.name, intent!!.component!!.className)
        // The intent is removed from the queue, so each screen is taken once; the class name check
        // fails fast on an unexpected screen.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Walks a new user to the selfie step (face scan, as features.liveness is off) and taps its button. */
    private fun tapTakeSelfie(minFaceMapSpread: Double = 8.0): LivenessScreen {
        faceScan = FaceScanServer(0, minFaceMapSpread)
        // The face-scan URL is set both as a system property and on ZoomGlobalState before the SDK
        // starts.
        System.setProperty("ZoomServerBaseURL", faceScan.baseUrl())
        ZoomGlobalState.ZoomServerBaseURL = faceScan.baseUrl()
        System.setProperty("passbase.host", server.url())
        System.setProperty("passbase.log.host", server.url())
        // With liveness off the selfie button takes the face-scan path this class exercises.
        server.project(KEY).step("email").step("liveness_check").liveness = false
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Starts verification directly, without a button.
        PassbaseSDK(host).apply { initialize(KEY) }.startVerification()
        next(AnimationScreen::class.java)
        next(EmailScreen::class.java).apply {
            findViewById<EditText>(R.id.passbase_enter_email_email).setText(EMAIL)
            findViewById<android.view.View>(R.id.passbase_enter_email_action).performClick()
        }
        return next(LivenessScreen::class.java).apply {
            findViewById<android.view.View>(R.id.passbase_take_selfie_video_action).performClick()
        }
    }

    /** What LivenessScreen does once the SDK is initialized; the session it launches runs on the synthetic camera. */
    private fun session(screen: LivenessScreen): ZoomSessionActivity {
        // AUTH_KEY must hold the identity token before the processor is built, as the processor's
        // requests use it.
        EnrollmentProcessor.AUTH_KEY = apiData.identityAccessToken
        EnrollmentProcessor(screen, Processor.SessionTokenErrorCallback { })
        return next(ZoomSessionActivity::class.java)
    }

    /**
     * Feeds the session's result code and intent to this screen through its shadow and returns the
     * status decoded from that result.
     */
    private fun LivenessScreen.receive(session: ZoomSessionActivity): ZoomSessionStatus {
        val result = shadowOf(session).resultIntent
        shadowOf(this).receiveResult(session.intent, shadowOf(session).resultCode, result)
        return ZoomSessionActivity.getZoomSessionResultFromActivityResult(result).status
    }

    @Test
    fun placeholderKeyStaysBehindTheLicenceCheck() {
        val screen = tapTakeSelfie()
        // Waits for the licence check to report INVALID_DEVICE_LICENSE_KEY_IDENTIFIER, then gives
        // four more seconds for any late start.
        waitUntil("licence answer") { ZoomSDK.getStatus(screen) == ZoomSDKStatus.INVALID_DEVICE_LICENSE_KEY_IDENTIFIER }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNotEquals(ZoomSDKStatus.INITIALIZED, ZoomSDK.getStatus(screen))
        assertNull(shadowOf(app).nextStartedActivity)
        // No session token may be issued while the SDK is not initialized.
        assertEquals(0, faceScan.sessionTokensIssued())
    }

    @Test
    fun completedSessionEnrollsTheFaceMapAndSavesTheAuditTrail() {
        val screen = tapTakeSelfie()
        val session = session(screen)
        waitUntil("session end") { session.isFinishing }
        // The enrolled face map is stored under the facemap id apiData holds and is 256 bytes
        // long.
        assertEquals(256, faceScan.enrolledFaceMap(apiData.zoomFacemapId)!!.size)
        assertEquals(ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY, screen.receive(session))
        next(FinishScreen::class.java)
        val user = server.users[EMAIL]!!
        assertEquals(apiData.zoomFacemapId, user.fields["facemap_id"])
        // face_images arrives as a base64 JPEG data URL; the first two decoded bytes must be 0xFF
        // 0xD8, the JPEG start-of-image marker.
        val image = Base64.getDecoder().decode(user.fields["face_images"]!!.removePrefix("data:image/jpeg;base64,"))
        assertEquals(0xFF, image[0].toInt() and 0xFF)
        assertEquals(0xD8, image[1].toInt() and 0xFF)
        assertEquals(user.identityAccessKey, apiData.identityAccessToken)
    }

    @Test
    fun unprovenLivenessShowsTheRetryScreen() {
        val session = session(tapTakeSelfie(minFaceMapSpread = 1000.0))
        // A spread of 1000.0 is never met, so the session stays open on the fragment tagged
        // "RetryZoom" and nothing is enrolled.
        waitUntil("retry screen") { session.fragmentManager.findFragmentByTag("RetryZoom") is FeedbackFragment }
        assertTrue(!session.isFinishing)
        assertNull(faceScan.enrolledFaceMap(apiData.zoomFacemapId))
    }

    @Test
    fun retryScreenShowsItsContentOnStart() {
        val screen = tapTakeSelfie(minFaceMapSpread = 1000.0)
        // The SDK's config sits in a private static field, so reflection turns showContentOnStart
        // on; the finally block turns it off again because later tests share it.
        val config = ZoomSDK::class.java.getDeclaredField("config").apply { isAccessible = true }.get(null)
        val showContentOnStart = config.javaClass.getDeclaredField("showContentOnStart").apply { isAccessible = true }
        showContentOnStart.setBoolean(config, true)
        try {
            val session = session(screen)
            waitUntil("retry screen") { session.fragmentManager.findFragmentByTag("RetryZoom") is FeedbackFragment }
            shadowOf(Looper.getMainLooper()).idle()
            // With that flag on, the centre frame must already hold the feedback content once the
            // looper is idle.
            assertTrue(session.fragmentManager.findFragmentById(com.jalvolia.zoom.sdk.R.id.centerContentFrameLayout) is FeedbackCenterContentFragment)
            assertTrue(!session.isFinishing)
        } finally {
            showContentOnStart.setBoolean(config, false)
        }
    }

    @Test
    fun cancellingGivesUserCancelledBackToTheScreen() {
        val screen = tapTakeSelfie(minFaceMapSpread = 1000.0)
        val session = session(screen)
        session.findViewById<android.view.View>(com.jalvolia.zoom.sdk.R.id.zoomCancelButton).performClick()
        assertTrue(session.isFinishing)
        assertEquals(ZoomSessionStatus.USER_CANCELLED, screen.receive(session))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Drains every started screen after four seconds: none may be ErrorScreen, the selfie
        // screen stays open and the server has created no user.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component!!.className == ErrorScreen::class.java.name })
        assertTrue(!screen.isFinishing && server.users.isEmpty())
    }

    companion object {
        const val KEY = "pk_test_dental"
        const val EMAIL = "nurse@example.com"
    }
}
