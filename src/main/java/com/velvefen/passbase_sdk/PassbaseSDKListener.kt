package com.velvefen.passbase_sdk

/** What the host app hears of a verification started through [PassbaseSDK]. */
interface PassbaseSDKListener {
    fun onStart()
    fun onSubmitted(identityAccessKey: String?)
    fun onFinish(identityAccessKey: String?)
    fun onError(errorCode: String)
}
