/*
 * Installs itself as the process-wide default uncaught exception handler. It remembers the handler
 * that was in place when it was constructed. On a crash it logs, closes all screens, restores and
 * forwards to that earlier handler, then exits.
 */
package com.velvefen.passbase_sdk.utils.exception_handler

import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.router
import kotlin.system.exitProcess

internal class PassbaseExceptioHandler private constructor() : IPassbaseExceptionHandler, Thread.UncaughtExceptionHandler {

    private val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun init() {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        APILog().addToFileLog("Application crashed")
        router.closeAllScreens()
        release()
        defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
        // Reached only if the earlier handler returns, or when there was none.
        exitProcess(0)
    }

    override fun release() {
        Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler)
    }

    companion object {
        internal fun create() = PassbaseExceptioHandler()
    }
}
