/*
 * Drives the manual liveness screen against a local VerificationServer stub, with
 * CameraDevice.show putting a synthetic face of a chosen size in front of the camera. setUp starts
 * the stub, sets both host properties to its URL, resets the shared apiData and the video marker
 * array, and shows a face at the initial distance. Tests either walk the whole flow from
 * PassbaseSDK, or install a one-step Router and object graph and open LivenessManualActivity
 * directly. They then poll with waitUntil for markers, hint texts, started screens or data the
 * stub recorded.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.PassbaseSDK
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.APIData
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.graph
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.di.ObjectGraph
import com.velvefen.passbase_sdk.router.Router
import com.velvefen.passbase_sdk.stubs.VerificationServer
import com.velvefen.passbase_sdk.ui.animation_screen.AnimationScreen
import com.velvefen.passbase_sdk.ui.email_screen.EmailScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen
import com.velvefen.passbase_sdk.ui.liveness_check.LivenessScreen
import com.velvefen.passbase_sdk.ui.reauth.reauth_error.ReAuthErrorScreen
import device.camera.CameraDevice
import java.time.Duration
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class LivenessManualTest {
    private val server = VerificationServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("passbase.host", server.url())
        System.setProperty("passbase.log.host", server.url())
        // animation frames run only as the clock is advanced, not all at once when the looper idles
        ShadowChoreographer.setPaused(true)
        apiData = APIData(apiKey = KEY, email = EMAIL, sessionId = "session-1")
        // The tests count challenge markers by this array's length, so it must start empty in each
        // test.
        APILog.videoTimestampJson = JSONArray()
        // The face is in place before any screen opens, so the first challenge can be met at once.
        showFace(FaceDetectViewTest.FACE_INITIAL)
    }

    @After
    fun stopServer() = server.stop()

    private fun project(vararg challenges: String) =
        server.project(KEY).step("liveness_check").also { it.challenges += challenges }

    /** The liveness step of the flow opens the manual liveness screen. */
    private fun startLiveness(step: String = "liveness_check"): LivenessManualActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The global router holds only the given step, at index 0. It is set together with the
        // graph before the activity is built.
        router = Router().apply {
            setContext(host)
            steps = mutableListOf(step)
            currentStepIndex = 0
        }
        graph = ObjectGraph.create(host)
        return Robolectric.buildActivity(LivenessManualActivity::class.java).setup().get()
    }

    private fun showFace(side: Int) = CameraDevice.show(FaceDetectViewTest.frameWithFace(side), "")

    /** Runs the main looper no faster than real time, which the face check's 100 ms timer and the network take. */
    private fun waitUntil(maxMs: Long = 30_000, condition: () -> Boolean) {
        var t = 0L
        while (!condition()) {
            // The loop throws only once t passes maxMs, so the default of 30 s allows about 600
            // steps. Each step advances looper time and real time by 50 ms alike.
            if (t > maxMs) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            t += 50
        }
    }

    /**
     * Each call removes the intent it returns from the application's queue of started activities.
     */
    private fun startedActivity(): Intent? = shadowOf(app).nextStartedActivity

    private fun waitForScreen(screen: Class<out Activity>): Intent {
        var intent: Intent? = null
        // Polls started intents until one targets the given screen. Intents for other screens are
        // taken off the queue and dropped along the way.
        waitUntil { startedActivity()?.takeIf { it.component?.className == screen.name }?.also { intent = it } != null }
        return intent!!
    }

    /** A new user walks to the selfie step with the video turned on and taps its button. */
    private fun tapTakeSelfieVideo(): LivenessScreen {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Starts the whole flow from SDK initialization, as a new user would.
        PassbaseSDK(host).apply { initialize(KEY) }.startVerification()
        next(AnimationScreen::class.java)
        next(EmailScreen::class.java).apply {
            findViewById<EditText>(R.id.passbase_enter_email_email).setText(EMAIL)
            findViewById<View>(R.id.passbase_enter_email_action).performClick()
        }
        return next(LivenessScreen::class.java).apply {
            findViewById<View>(R.id.passbase_take_selfie_video_action).performClick()
        }
    }

    /**
     * Waits for the screen's intent and builds the activity from that intent, so the activity
     * receives the extras the flow sent.
     */
    private fun <T : Activity> next(screen: Class<T>): T =
        Robolectric.buildActivity(screen, waitForScreen(screen)).setup().get()

    @Test
    fun completedChallengesUploadTheVideoWithItsMarkersAndTheFlowMovesOn() {
        // Three steps, with the liveness step asking first for the initial challenge and then for
        // the close one.
        server.project(KEY).step("email").step("liveness_check").step("identity_document_check", "PASSPORT")
            .challenges += listOf("initial", "close")
        tapTakeSelfieVideo()
        val liveness = next(LivenessManualActivity::class.java)
        // One marker means the initial challenge, met by the face shown in setUp, has been
        // recorded. Only then does the close face appear.
        waitUntil { APILog.videoTimestampJson.length() == 1 }
        showFace(FaceDetectViewTest.FACE_CLOSE)
        // the server answers once it holds the video, and the flow moves on
        waitForScreen(IdentityDocumentScreen::class.java)

        val user = server.users[EMAIL]!!
        assertTrue(user.files["face_video"]!!.isNotEmpty())
        assertEquals("session-1", user.fields["verification_session_id"])
        val markers = JSONArray(user.fields["face_video_markers"])
        // There is one marker per challenge, each with a challenge id and an end time after its
        // start time.
        assertEquals(2, markers.length())
        for (i in 0 until 2) {
            val marker = markers.getJSONObject(i)
            assertTrue(marker.getString("challenge_id").isNotEmpty())
            assertTrue(marker.getLong("ts_end") > marker.getLong("ts_start"))
        }
        // The access key the stub issued for the user is stored in the shared apiData.
        assertEquals(user.identityAccessKey, apiData.identityAccessKey)
        waitUntil { liveness.isFinishing }
    }

    @Test
    fun reAuthenticationStartsTheVideoAgainOnlyWhenAScreenItOpenedGivesOk() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        router = Router().apply { setContext(host) }
        graph = ObjectGraph.create(host)
        apiData.features.liveness = true
        LivenessScreen.start(host, true)
        val screen = next(LivenessScreen::class.java)
        // The LivenessScreen started above opens the manual liveness activity, and that intent is
        // kept as video for the results below.
        val video = waitForScreen(LivenessManualActivity::class.java)

        // A cancelled result starts nothing. An OK result for the same request starts the manual
        // liveness activity again.
        shadowOf(screen).receiveResult(video, Activity.RESULT_CANCELED, null)
        assertNull(startedActivity())
        shadowOf(screen).receiveResult(video, Activity.RESULT_OK, null)
        assertEquals(LivenessManualActivity::class.java.name, startedActivity()?.component?.className)
    }

    @Test
    fun aChallengeNotMetInTimeFailsAndTheSequenceStartsOver() {
        project("initial", "close")
        val liveness = startLiveness()
        waitUntil { APILog.videoTimestampJson.length() == 1 }
        // the face stays at the first distance, so the close challenge runs out of time
        val hint = liveness.findViewById<TextView>(R.id.hint_text)
        // The face stays at the initial size, so the close challenge expires and the hint shows
        // the timeout text.
        waitUntil { hint.text.toString() == liveness.getString(R.string.challengeTimeout) }
        // The timeout clears the recorded markers. The sequence then restarts and the initial
        // challenge is met again, and no user is created on the stub.
        assertEquals(0, APILog.videoTimestampJson.length())
        waitUntil { APILog.videoTimestampJson.length() == 1 }
        assertNull(server.users[EMAIL])
    }

    @Test
    fun anUploadTheServerRefusesLeadsToTheReAuthenticationScreens() {
        project("initial")
        startLiveness()
        // once the last challenge request is answered, the server no longer accepts the key: the upload gets 401
        waitUntil { server.challengesCompleted == 1 }
        apiData.apiKey = "pk_revoked"
        waitForScreen(ReAuthErrorScreen::class.java)
        assertNull(server.users[EMAIL])
    }

    @Test
    fun aUserTheServerKnowsReAuthenticates() {
        project("initial")
        var known = false
        // Creates the user on the stub first and waits for the callback's success flag, so the
        // stub already knows the address when liveness starts.
        API().postUser(KEY, EMAIL, null, API.ResponseLambda { _, success, _ -> known = success })
        waitUntil { known }
        // Lets the stub authenticate this user during the re-authentication step.
        server.users[EMAIL]!!.canBeAuthenticated = true

        startLiveness("liveness_check_reauth")
        val finish = waitForScreen(FinishScreen::class.java)
        // The finish screen gets true in its finish extra. The stub then holds a face video and
        // the access key it issued.
        assertTrue(finish.getBooleanExtra("INTENT_KEY_FINISH_EXTRA", false))
        assertEquals(server.users[EMAIL]!!.identityAccessKey, apiData.identityAccessKey)
        assertTrue(server.users[EMAIL]!!.files["face_video"]!!.isNotEmpty())
    }

    companion object {
        /**
         * The project key and user address are shared by setUp, the stub project and the
         * server.users lookups.
         */
        const val KEY = "pk_test_dental"
        const val EMAIL = "nurse@example.com"
    }
}
