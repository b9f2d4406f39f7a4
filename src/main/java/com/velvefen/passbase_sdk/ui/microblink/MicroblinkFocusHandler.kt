/*
 * Turns autofocus callbacks into one "focus is stable" signal. A stop arms a two-second timer, and
 * a start or failure cancels it and posts false. When the timer fires it posts true to a LiveData.
 * A listener added through onStableAutofocusListener runs its action on the first true and then
 * unsubscribes. destroy drops observers, swaps in a new LiveData and cancels any pending timer.
 */
package com.velvefen.passbase_sdk.ui.microblink

import android.os.Handler
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velvefen.passbase_sdk.extension.sendApiFileLog

class MicroblinkFocusHandler(
    private val lifecycleOwner: LifecycleOwner
) {
    private var liveData = MutableLiveData<Boolean>()
    private var cHandler: Handler? = null
    /**
     * Milliseconds that autofocus must stay stopped before focus counts as stable.
     */
    private val delay = 2000L

    init {
        "MicroblinkFocusHandler init".sendApiFileLog()
    }

    fun onAutofocusStartedOrFailed() {
        "MicroblinkFocusHandler onAutofocus Started/Field".sendApiFileLog()
        // Observers ignore false, so this only resets the last value, and no stale true is
        // replayed to a listener added later.
        liveData.postValue(false)
        cHandler?.removeCallbacksAndMessages(null)
        cHandler = null
    }

    fun onAutofocusStopped() {
        // This Handler binds to the calling thread's Looper, so this must be called on a Looper
        // thread. A timer still pending is dropped so only the newest one can signal.
        cHandler?.removeCallbacksAndMessages(null)
        cHandler = Handler { _: Message ->
            "MicroblinkFocusHandler onAutofocus Stopped in Handler".sendApiFileLog()
            liveData.postValue(true)
            cHandler?.removeCallbacksAndMessages(null)
            cHandler = null
            true
        }.also {
            it.sendEmptyMessageDelayed(0, delay)
        }
    }

    fun onStableAutofocusListener(action: () -> Unit) {
        "MicroblinkFocusHandler onStableAutofocusListener call".sendApiFileLog()
        // LiveData replays its latest value, so if true was already posted, the action runs as
        // soon as the owner is at least STARTED.
        liveData.observe(lifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t) {
                    "MicroblinkFocusHandler stableAutofocus action".sendApiFileLog()
                    // This removes every observer tied to this owner, not just this one, so the
                    // action fires at most once per registration.
                    liveData.removeObservers(lifecycleOwner)
                    action()
                }
            }
        })
    }

    // unbind
    fun destroy() {
        liveData.removeObservers(lifecycleOwner)
        // A new instance has no stored value, so a later listener cannot receive a true posted
        // before destroy.
        liveData = MutableLiveData()
        cHandler?.removeCallbacksAndMessages(null)
        cHandler = null
    }
}
