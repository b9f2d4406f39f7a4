/*
 * Runs one face-positioning liveness challenge at a time. A Timer ticks every 100 ms and posts to
 * a Handler, which runs runtimeProcess to compare the latest face circle from setFaceCircle with
 * the target circle. That step moves the challenge through PENDING, VERIFY, COMPLETE or ERROR.
 * Entering VERIFY arms a validation timer that completes the challenge after validDuration.
 * Leaving the circle on later challenges arms a timeout, and the first challenge also starts
 * recording and a 20-second overall limit. init draws the first target and starts the loop,
 * setChallenge swaps in each next challenge, and release stops the loop and every timer.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.face_detect

import android.os.Handler
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.extension.delay
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.FVChallenge
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.FVChallengeState
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.FVDistance
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.MCircle
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.MessageTag
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.IFaceDetect.FaceDetectViewManager
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONObject

internal class FaceDetectPresenter(
    private val view: FaceDetectViewManager
) {


    fun init() {
        delay {
            view.drawBackgroundWithHole(currentChallenge.distance)
            view.drawTarget(currentChallenge.distance, currentState)
        }
        initRuntimeProcessTimer()
    }


    private var runtimeProcess: Timer? = null

    /**
     * Set when the first challenge's face enters the circle; it is the zero point for every
     * timestamp written in completeChallenge.
     */
    var startFirstChallengeTime: Long = 0
    var startCurrentChallengeTime: Long = 0

    /**
     * Stays 0 until a challenge completes; delayStartNewChallenge treats 0 as no wait.
     */
    private var lastCompleteChallengeTime: Long = 0

    /**
     * Each Handler doubles as an armed flag: non-null means a callback is pending, and its start
     * method does nothing while it is set.
     */
    private var timeoutTimer: Handler? = null
    private var timeoutMaxTimer: Handler? = null
    private var validateTimer: Handler? = null

    private var currentRuntimeFace: MCircle = MCircle(0f, 0f, 0f)
    /**
     * Starts at Float.MAX_VALUE so no realistic face matches before setChallenge supplies a real
     * target.
     */
    private var targetFaceCircle: MCircle = MCircle(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE)

    private var currentChallenge = FVChallenge(FVDistance.INIT, 5000, 1000)

    private var currentState: FVChallengeState = FVChallengeState.PENDING

    /**
     * Incremented by each setChallenge and reset to 0 by destroyChallengeData; a value of 1 marks
     * the first challenge, which records and has no per-challenge timeout.
     */
    private var challengeCount = 0

    private fun initRuntimeProcessTimer() {
        // The Timer thread only sends an empty message; the callback runs runtimeProcess on the
        // Looper this Handler was built on, so state and view calls stay on that thread.
        val handler = Handler(Handler.Callback {
            runtimeProcess()
            true
        })
        // Cancelling first keeps a single loop running when init or setChallenge call this again.
        runtimeProcess?.cancel()
        runtimeProcess = null
        runtimeProcess = Timer().apply {
            schedule(
                object : TimerTask() {

                    override fun run() {
                        handler.sendEmptyMessage(0)
                    }
                }, 0, 100
            )
        }
    }

    fun destroyChallengeData() {
        challengeCount = 0
        cancelMaxTimeoutTimer()
        cancelTimeoutTimer()
        cancelValidationTimer()
    }

    fun setChallenge(fvChallenge: FVChallenge, newTargetCircle: MCircle) {
        // State is reset and the validation and timeout timers are cancelled so the previous
        // challenge's timers cannot fire on the new one; the 20-second max timer is left running.
        delayStartNewChallenge {
            currentChallenge = fvChallenge
            challengeCount++
            currentState = FVChallengeState.PENDING
            targetFaceCircle = newTargetCircle
            view.drawTarget(currentChallenge.distance, FVChallengeState.PENDING)
            view.drawBackgroundWithHole(currentChallenge.distance)
            cancelValidationTimer()
            cancelTimeoutTimer()
            initRuntimeProcessTimer()
        }

    }

    fun setFaceCircle(faceCircle: MCircle?) {
        // A lost face becomes a radius-5000 circle at the origin, which fails compareCircle for
        // any target radius below 4980, so it counts as outside.
        currentRuntimeFace = faceCircle ?: MCircle(0f, 0f, 5000f)
    }


    private fun runtimeProcess() {
        val faceIsInCircle = compareCircle(currentRuntimeFace, targetFaceCircle)
        if (currentState == FVChallengeState.PENDING && !faceIsInCircle) {
            view.drawFace(currentRuntimeFace)
            // A count of 0 or 1 gives the generic hint; later challenges say which way to move.
            if (challengeCount <= 1) {
                view.showHint(MessageTag.OUT)
            } else {
                when (currentChallenge.distance) {
                    FVDistance.INIT -> view.showHint(MessageTag.OUT)
                    FVDistance.CLOSE -> view.showHint(MessageTag.OUT_CLOSE)
                    FVDistance.FAR -> view.showHint(MessageTag.OUT_FAR)
                }
            }
            // startTimeoutTimer keeps the first deadline on repeated ticks, while the timeout
            // progress is redrawn on every tick.
            if (challengeCount > 1) {
                startTimeoutTimer()
                view.drawTimeoutProgress(currentChallenge.distance, currentChallenge.timeout)
            }
        } else if (currentState == FVChallengeState.PENDING && faceIsInCircle) {
            currentState = FVChallengeState.VERIFY
            startValidationTimer()
            cancelTimeoutTimer()
            view.drawFace(null)
            view.drawTargetProgress(currentChallenge.distance, currentChallenge.validDuration)
            view.clearTimeoutProgress()
            view.showHint(MessageTag.DETECT)
            // Only the first entry of the first challenge starts recording, the overall limit and
            // the timestamp zero point.
            if (challengeCount == 1) {
                startFirstChallengeTime = System.currentTimeMillis()
                view.startRecord()
                startMaxTimeoutTimer()
            }
            startCurrentChallengeTime = System.currentTimeMillis()
        } else if (currentState == FVChallengeState.VERIFY && !faceIsInCircle) {
            currentState = FVChallengeState.PENDING
            // On the first challenge, leaving stops recording and the limit, so the next entry
            // restarts both with a new startFirstChallengeTime.
            if (challengeCount > 1) {
                startTimeoutTimer()
                view.drawTimeoutProgress(currentChallenge.distance, currentChallenge.timeout)
            } else {
                view.stopRecord()
                cancelMaxTimeoutTimer()
            }
            cancelValidationTimer()
            view.clearTargetProgress(currentChallenge.distance)
            view.showHint(MessageTag.OUT)
        } else if (currentState == FVChallengeState.VERIFY && faceIsInCircle) {
            view.drawFace(null)
            view.showHint(MessageTag.DETECT)
        } else if (currentState == FVChallengeState.ERROR) {
            view.drawFace(null)
            view.clearTimeoutProgress()
            view.clearTargetProgress(currentChallenge.distance)
            view.showHint(MessageTag.SLOW)
        } else if (currentState == FVChallengeState.COMPLETE) {
            view.drawFace(null)
            view.clearTimeoutProgress()
            view.clearTargetProgress(currentChallenge.distance)
            view.showHint(MessageTag.DONE)
            if (challengeCount == 1) {
                view.showHint(MessageTag.GREAT)
            }
        }
    }

    /**
     * Bounds are inclusive: for target (100, 100, 80) a face matches with x and y in 70..130 and
     * radius in 60..100.
     */
    private fun compareCircle(c1: MCircle, c2: MCircle): Boolean {
        val coordinateValidateDelta = 30
        return c1.x >= (c2.x - coordinateValidateDelta) && c1.x <= (c2.x + coordinateValidateDelta) &&
                c1.y >= (c2.y - coordinateValidateDelta) && c1.y <= (c2.y + coordinateValidateDelta) &&
                c1.radius >= (c2.radius - coordinateValidateDelta + 10) && c1.radius <= (c2.radius + coordinateValidateDelta - 10)
    }

    /**
     * The callback fires only after validDuration of unbroken presence, because leaving the circle
     * cancels it.
     */
    private fun startValidationTimer() {
        if (validateTimer == null) {
            validateTimer = Handler()
            validateTimer?.postDelayed({
                currentState = FVChallengeState.COMPLETE
                view.drawTarget(currentChallenge.distance, currentState)
                cancelValidationTimer()
                completeChallenge()
            }, currentChallenge.validDuration)
        }
    }

    private fun cancelValidationTimer() {
        validateTimer?.removeCallbacksAndMessages(null)
        validateTimer = null
    }

    /**
     * On firing, every timer is cancelled and challengeCount drops to 0 before the state becomes
     * ERROR.
     */
    private fun startTimeoutTimer() {
        if (timeoutTimer == null) {
            timeoutTimer = Handler()
            timeoutTimer?.postDelayed({
                destroyChallengeData()
                currentState = FVChallengeState.ERROR
                view.drawTarget(currentChallenge.distance, currentState)
                timeoutChallenge()
            }, currentChallenge.timeout)
        }
    }

    private fun cancelTimeoutTimer() {
        timeoutTimer?.removeCallbacksAndMessages(null)
        timeoutTimer = null
    }

    /**
     * Started at the first challenge's first entry; setChallenge does not cancel it, so the 20
     * seconds cover all later challenges too.
     */
    private fun startMaxTimeoutTimer() {
        if (timeoutMaxTimer == null) {
            timeoutMaxTimer = Handler()
            timeoutMaxTimer?.postDelayed({
                destroyChallengeData()
                currentState = FVChallengeState.ERROR
                view.drawTarget(currentChallenge.distance, currentState)
                timeoutChallenge()
                cancelMaxTimeoutTimer()
            }, 20_000)
        }
    }

    private fun cancelMaxTimeoutTimer() {
        timeoutMaxTimer?.removeCallbacksAndMessages(null)
        timeoutMaxTimer = null
    }

    private fun completeChallenge() {
        APILog.videoTimestampJson.put(JSONObject().apply {
            put("challenge_id", currentChallenge.id)
            // Offsets are in ms from the first entry: first entry at 1000, this entry at 4000 and
            // completion at 5200 give ts_start 3000 and ts_end 4200.
            put("ts_start", startCurrentChallengeTime - startFirstChallengeTime)
            put("ts_end", System.currentTimeMillis() - startFirstChallengeTime)
        })
        view.complete()
        lastCompleteChallengeTime = System.currentTimeMillis()
    }

    private fun timeoutChallenge() {
        // A timeout drops every timestamp collected so far by replacing the array.
        APILog.videoTimestampJson = JSONArray()
        delay {
            view.timeout()
        }
    }

    fun release() {
        destroyChallengeData()
        runtimeProcess?.cancel()
        runtimeProcess = null
    }

    // Keeps at least 500 ms between a completed challenge and the start of the next one.
    private fun delayStartNewChallenge(action: () -> Unit) {
        // Example: a completion at 10000 and a call at 10200 give deltaTime 200, so the action
        // waits 300 ms.
        val  deltaTime: Long = System.currentTimeMillis() - lastCompleteChallengeTime
        if (lastCompleteChallengeTime != 0L && deltaTime < 500) {
            delay(500 - deltaTime) { action() }
        } else {
            action()
        }
    }
}
