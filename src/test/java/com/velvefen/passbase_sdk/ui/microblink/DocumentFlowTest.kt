/*
 * Runs the document part of the flow against the VerificationServer stub: a passport, then a proof
 * of address. CameraDevice.show sets the colour image and printed text the camera sees. The Router
 * is given both steps in order and started with nextStep. After that, next picks up each started
 * screen and builds it, and tap presses its buttons. The passport is read from its MRZ, the proof
 * of address is captured by hand, and the test finally checks what the stub stored for the user.
 */
package com.velvefen.passbase_sdk.ui.microblink

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APIData
import com.velvefen.passbase_sdk.data.apiData
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.router.MappedSteps
import com.velvefen.passbase_sdk.router.Router
import com.velvefen.passbase_sdk.stubs.VerificationServer
import com.velvefen.passbase_sdk.ui.additional_document_verification.AdditionalDocumentVerificationScreen
import com.velvefen.passbase_sdk.ui.finish.FinishScreen
import com.velvefen.passbase_sdk.ui.identity_document_check.IdentityDocumentScreen
import com.velvefen.passbase_sdk.ui.uploading.UploadingScreen
import device.camera.CameraDevice
import java.time.Duration
import org.json.JSONObject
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
class DocumentFlowTest {
    private val server = VerificationServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        System.setProperty("passbase.host", server.url())
        System.setProperty("passbase.log.host", server.url())
        // the scan animation repeats for hours: animation frames run only as the clock is advanced
        ShadowChoreographer.setPaused(true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stopServer() = server.stop()

    private fun waitUntil(condition: () -> Boolean) {
        // Wall-clock deadline of 30 s. Each step advances the looper 100 ms but sleeps only 20 ms,
        // so looper time runs about five times faster than real time.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> next(screen: Class<T>): T {
        var intent = shadowOf(app).nextStartedActivity
        // An intent already in the queue is used as is. Otherwise the queue is polled, and the
        // short-circuit keeps a found intent from being replaced by a later one.
        waitUntil { intent != null || shadowOf(app).nextStartedActivity.also { intent = it } != null }
        // The first screen started must be the expected one; no other screen may come before it.
        assertEquals(screen.name, intent!!.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * performClick returns true only when a click listener handled the click, so a button without
     * a listener fails the test.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    private fun show(color: Int, printedText: String) =
        CameraDevice.show(Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }, printedText)

    @Test
    fun theIdentityDocumentAndTheProofOfAddressAreScannedAndUploaded() {
        server.project(KEY).step("identity_document_check", "PASSPORT").step("address_verification", "PROOF_OF_ADDRESS")
        // The shared apiData is set before the flow starts, and the scanned documents are read
        // back from it below.
        apiData = APIData(apiKey = KEY, email = EMAIL, country = "gb")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        router = Router().apply {
            setContext(host)
            initSteps(MappedSteps().apply {
                // linkedMapOf keeps insertion order, so the passport step comes before the address
                // step.
                apiStep = linkedMapOf(
                    "identity_document_check" to mutableListOf("PASSPORT"),
                    "address_verification" to mutableListOf("PROOF_OF_ADDRESS")
                )
            })
        }
        router.nextStep()

        next(IdentityDocumentScreen::class.java).tap(R.id.passbase_select_document_action)
        show(Color.BLUE, DocumentScanTest.PASSPORT_MRZ)
        val passportScan = next(Microbl::class.java)
        waitUntil { passportScan.isFinishing }
        // After the passport scan there is exactly one document, holding one image.
        val passport = apiData.apiDocData.single()
        assertEquals(1, passport.imageData.size)
        // The OCR result is JSON, with the MRZ fields under data.result.mrzData.
        val mrz = JSONObject(passport.ocrData).getJSONObject("data").getJSONObject("result").getJSONObject("mrzData")
        assertEquals("TYPE_PASSPORT", mrz.getString("documentType"))
        assertEquals("ERIKSSON", mrz.getString("primaryId"))

        next(AdditionalDocumentVerificationScreen::class.java).tap(R.id.passbase_scan_front_document_action)
        show(Color.WHITE, "")
        next(Microbl::class.java).apply {
            // no automatic scan: the manual capture panel is open from the start
            assertEquals(View.VISIBLE, findViewById<View>(R.id.passbase_microbl_scan_layout).visibility)
            tap(R.id.passbase_microbl_scan_btn)
        }
        next(UploadingScreen::class.java).tap(R.id.passbase_securely_data_transfer_action)
        // the server answers once it holds both documents, and the flow moves on
        next(FinishScreen::class.java)

        val resources = server.users[EMAIL]!!.resources
        // Resources reach the stub in step order. The passport keeps its OCR JSON, while the
        // hand-captured page has empty raw data.
        assertEquals(listOf("PASSPORT", "PROOF_OF_ADDRESS"), resources.map { it.type })
        assertEquals(passport.ocrData, resources[0].rawData)
        assertEquals("", resources[1].rawData)
        for (resource in resources) {
            val png = resource.images.single()
            // In a PNG file the letters PNG follow the first signature byte, so bytes 1 to 3 show
            // that each stored image is a PNG.
            assertEquals("PNG", String(png, 1, 3))
        }
    }

    companion object {
        const val KEY = "pk_test_dental"
        const val EMAIL = "nurse@example.com"
    }
}
