/*
 * Animates a ProgressBar's progress: it snaps to the start value, then after one second animates
 * to the target over 600 ms.
 */
package com.velvefen.passbase_sdk.extension

import android.animation.ObjectAnimator

fun android.widget.ProgressBar.setNewProgress(from: Int?, to: Int?) {
    if (from == null) {
        com.velvefen.passbase_sdk.data.APILog().sendMessage("ProgressBar.setNewProgress from: $from", com.velvefen.passbase_sdk.data.APILog.APILogType.WARNING)
        return
    }
    // Without a target the bar advances by ten, e.g. from 40 it animates to 50.
    val progressTo = to ?: (from + 10)
    this.progress = from
    val progressAnimator = ObjectAnimator.ofInt(this, "progress", progressTo)
    progressAnimator.duration = 600
    progressAnimator.repeatCount = 0
    progressAnimator.startDelay = 1000
    progressAnimator.start()
}
