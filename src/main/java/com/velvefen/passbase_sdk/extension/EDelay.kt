/*
 * Runs action on the main thread after milliSeconds, one second by default; any exception it
 * throws is logged as ERROR instead of propagating.
 */
package com.velvefen.passbase_sdk.extension

import android.os.Handler
import android.os.Looper
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.APILog.APILogType.ERROR

internal fun delay(milliSeconds: Long = 1000L, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
       try {
           action()
       }catch (e: Exception){
           APILog().sendMessage("delay ${e.message}",ERROR)
       }
    }, milliSeconds)
}
