/*
 * Wraps the system vibrator, using a one-shot VibrationEffect on API 26 and later and the plain
 * duration call below that.
 */
package com.velvefen.passbase_sdk.model

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator

class Vibtation(val context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    fun vibrate(durationInMs:Long = 100) {
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    durationInMs,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            vibrator.vibrate(durationInMs)
        }
    }

    /**
     * Gives two 100 ms pulses, the second starting 200 ms after the first, which leaves a 100 ms
     * gap. Handler() needs a Looper on the calling thread.
     */
    fun doubleVibrate() {
        val vibrationStep = 200L
        vibrate()
        Handler().postDelayed({
           vibrate()
        }, vibrationStep)
    }
}
