package com.velvefen.passbase_sdk.router

/**
 * The server's verification steps in their order: step name to its resource types.
 */
class MappedSteps {
    var apiStep: MutableMap<String, MutableList<String>> = linkedMapOf()
}
