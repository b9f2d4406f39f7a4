/*
 * Fakes loading progress: every 300 ms a timer adds 0 to 19 to a counter and reports it on the
 * timer's own thread.
 */
package com.velvefen.passbase_sdk.model

import java.util.Timer
import java.util.TimerTask
import kotlin.random.Random

class LoadingProgress {
    fun init(onUpdate: (Int) -> Unit) {
        var count = 0
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                if(count < 100 ) {
                    count += Random.nextInt(20)

                    if (count >= 100) {
                        // For example, 95 + 10 = 105 is clamped to 99, so 100 is never reported.
                        count = 99
                        timer.cancel()
                    }
                } else {
                    timer.cancel()
                }

                onUpdate(count)
            }
        }, 0, 300)
    }
}
