package com.velvefen.passbase_sdk.router

/**
 * A move through the flow: "next" or "back".
 */
class Step(val direction: String)
