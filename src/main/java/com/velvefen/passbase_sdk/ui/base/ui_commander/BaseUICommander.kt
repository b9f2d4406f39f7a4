/*
 * Holds UI commands while inactive and runs them in submission order once activate is called.
 * While active, process runs each command at once on the caller's thread. Reset drops queued
 * commands without running them.
 */
package com.velvefen.passbase_sdk.ui.base.ui_commander

import java.util.LinkedList

abstract class BaseUICommander : IBaseUICommander {
    val commandList: LinkedList<() -> Unit> = LinkedList<() -> Unit>()
    var active = false

    override fun activate() {
        active = true
        dispatch()
    }

    override fun deactivate() {
        active = false
    }

    override fun process(command: () -> Unit) {
        if (active) {
            command.invoke()
        } else {
            commandList.add(command)
        }
    }

    override fun reset() {
        active = false
        commandList.clear()
    }

    private fun dispatch() {
        while (commandList.isNotEmpty()) {
            commandList.removeFirst().invoke()
        }
    }
}
