/*
 * Contract for views that set themselves up from an Android View.
 */
package com.velvefen.passbase_sdk.ui.base.view

import android.view.View

interface IBaseView {

    fun init(view: View)
}
