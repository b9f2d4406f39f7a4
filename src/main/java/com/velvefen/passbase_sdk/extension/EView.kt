/*
 * View helpers that show or hide a view instantly or with an alpha fade, debounce clicks and
 * dismiss the soft keyboard.
 */
package com.velvefen.passbase_sdk.extension

import android.animation.Animator
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.velvefen.passbase_sdk.data.APILog

/**
 * With no duration the change is immediate; otherwise visibility becomes VISIBLE as a fade-in
 * starts and GONE only after a fade-out ends, so the view stays laid out while it fades.
 */
internal fun View.show(isShow: Boolean, duration: Long? = null, delay: Long? = null) {
    when {
        duration == null -> {
            this.visibility = if (isShow) View.VISIBLE else View.GONE
            this.alpha = if (isShow) 1F else 0F
        }

        else -> {
            val v: Float = if (isShow) 1F else 0F
            val a = this.animate().setDuration(duration).alpha(v)
            if (delay != null) a.startDelay = delay
            a.setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (isShow) this@show.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isShow) this@show.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

            })
            a.start()
        }
    }
}

internal fun View.setOnClick(duration: Long = 1000, action: () -> Unit) {
    this.setOnClickListener {
        action()
        // Block repeated clicks for the given duration
        this.isEnabled = false
        // The Handler is created inside the click callback, which runs on the main thread, so the
        // re-enable is posted there too.
        Handler().postDelayed({
            this.isEnabled = true
        }, duration)
    }
}

internal fun View.hideKeyboard(activity: AppCompatActivity) {
    APILog().addToFileLog("hide keyboard")
    val imm = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The token comes from this view, so the view must be attached to a window for the keyboard to
    // close.
    imm.hideSoftInputFromWindow(windowToken, 0)
}
