/*
 * Base activity whose onCreate runs a fixed template: transition, layout from getLayRes,
 * initDependencies, the configured font applied to the content tree, keyboard hidden, initView,
 * doOnCreate and then router registration. Subclasses provide the layout and override the empty
 * hooks, with dependencies set up before views are initialized. Lifecycle callbacks are written to
 * Logcat under the class name.
 */
package com.velvefen.passbase_sdk.ui.base

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiCustomization
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.extension.hideKeyboard
import com.velvefen.passbase_sdk.model.Font

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        const val TAG_LIFECYCLE: String = "LIFECYCLE_A"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        log("onCreate()")
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        setContentView(getLayRes())
        initDependencies()
        val mainView: View = findViewById(android.R.id.content)
        // The font is applied only when the content root is a ViewGroup.
        if (mainView is ViewGroup) {
            Font.forLayout(mainView, apiCustomization.fontFamily)
        }
        mainView.hideKeyboard(this)
        initView(mainView)
        doOnCreate(savedInstanceState)
        // Registration comes after every subclass hook, so the router sees an activity whose setup
        // has finished.
        router.addActivity(this)
    }

    override fun onStart() {
        super.onStart()
        log("onStart()")
    }

    override fun onStop() {
        super.onStop()
        log("onStop()")
    }

    override fun onDestroy() {
        super.onDestroy()
        log("onDestroy()")
    }

    private fun log(msg: String) {
        Log.d(TAG_LIFECYCLE, javaClass.simpleName + "\t" + msg)
    }

    @LayoutRes
    abstract fun getLayRes(): Int

    open fun initDependencies() {}
    open fun initView(view: View) {}
    open fun doOnCreate(savedInstanceState: Bundle?) {}

}
