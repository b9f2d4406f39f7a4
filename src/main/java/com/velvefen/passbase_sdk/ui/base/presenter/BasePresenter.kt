/*
 * Gives presenters a main-thread coroutine scope; release cancels its running children but leaves
 * the scope open for later launches.
 */
package com.velvefen.passbase_sdk.ui.base.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

abstract class BasePresenter : IBasePresenter {
    override val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    override fun release() {
        uiScope.coroutineContext.cancelChildren()
    }
}
