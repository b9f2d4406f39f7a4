/*
 * Chooses a wait for an action from the time elapsed since construction.
 */
package com.velvefen.passbase_sdk.model

import com.velvefen.passbase_sdk.extension.delay

class Delayer(private val delay: Long) {
    private var start = System.currentTimeMillis()

    fun run(action: () -> Unit) {
        val currentTime = System.currentTimeMillis()
        val spent = currentTime - start
        // With delay 500, spent 300 passes 500 and spent 600 passes 0.
        delay(if (spent>=delay) 0 else delay, { action() })
    }
}
