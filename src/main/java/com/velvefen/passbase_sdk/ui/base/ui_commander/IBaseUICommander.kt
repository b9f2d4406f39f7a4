/*
 * Contract for gating UI commands: activate, deactivate, submit and clear pending.
 */
package com.velvefen.passbase_sdk.ui.base.ui_commander

interface IBaseUICommander {
    fun activate()
    fun deactivate()
    fun process(command: () -> Unit)
    fun reset()
}
