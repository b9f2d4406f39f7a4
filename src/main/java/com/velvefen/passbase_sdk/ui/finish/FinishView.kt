/*
 * Finish screen contract: show success, an extra view, or the common view.
 */
package com.velvefen.passbase_sdk.ui.finish

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface FinishView : PassbaseDefaultView {
    fun successFinish()
    fun showExtraFinishView()
    fun showCommonView()
}
