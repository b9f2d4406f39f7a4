/*
 * Handler contract with init and release; startVerification calls init first.
 */
package com.velvefen.passbase_sdk.utils.exception_handler

internal interface IPassbaseExceptionHandler {
    fun init()
    fun release()
}
