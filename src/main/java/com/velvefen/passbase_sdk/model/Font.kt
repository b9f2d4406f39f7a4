/*
 * Applies a custom typeface to views, either across a whole view tree or to a single text view.
 * The tree version works depth-first into nested groups and visits children from the last index
 * down. The single-view version skips any text that matches a listed string resource. A null
 * typeface makes both calls do nothing, and any exception is caught and sent to APILog as a
 * warning instead of being thrown.
 */
package com.velvefen.passbase_sdk.model

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.extension.toLowerCaseA
import com.velvefen.passbase_sdk.ui.ActionButton

class Font {
    companion object {
        val exo = "exo"
        val lato = "lato"
        val open = "open sans"
        val libreBaskerville: String = "libre baskerville"
        val arial: String = "arial"

        fun forLayout (parent: ViewGroup, typeface: Typeface?) {
            typeface?.let {
                try {
                    for (i in parent.childCount - 1 downTo 0) {
                        when (val child = parent.getChildAt(i)) {
                            is ViewGroup -> {
                                forLayout(child, typeface)
                            }
                            is TextView -> {
                                // Passing the child's current style keeps bold or italic text as
                                // it was.
                                child.setTypeface(typeface, child.typeface.style)
                            }
                            is EditText -> {

                            }
                            is Button -> {
                                child.setTypeface(typeface)
                            }
                            is ActionButton -> {
                                child.setTypeface(typeface)
                            }
                        }
                    }
                } catch (e: Exception) {
                   APILog().sendMessage("Font method forLayout ${e.message}", APILog.APILogType.WARNING)
                }

            }
        }

        fun forLayout (parent: TextView, typeface: Typeface?) {
            typeface?.let {
                try {
                    if(canChange(parent)) {
                        parent.setTypeface(typeface)
                    }
                } catch (e: Exception) {
                    APILog().sendMessage("Font method forLayout ${e.message}", APILog.APILogType.WARNING)
                }
            }
        }

        private fun canChange(view : TextView) : Boolean {
            val ids = mutableListOf(
                R.string.passbase_by_passbase
            )
            // A match gives back its resource id and no match gives -1, so true means the view's
            // text matches none of the listed strings when compared without case.
            return (ids.firstOrNull { view.context.getString(it).toLowerCaseA() ==
                view.text.toString().toLowerCaseA()
            } ?: -1) < 0
        }
    }
}
