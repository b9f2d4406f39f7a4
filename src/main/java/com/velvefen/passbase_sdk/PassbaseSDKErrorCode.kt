package com.velvefen.passbase_sdk

/** The error codes [PassbaseSDKListener.onError] reports. */
class PassbaseSDKErrorCode {
    val CANCELLED_BY_USER = "CANCELLED_BY_USER"
    val BIOMETRIC_AUTHENTICATION_FAILED = "BIOMETRIC_AUTHENTICATION_FAILED"
}
