/*
 * Lets callers add or look up two-string entries with an optional request body; lookup compares
 * whole Triples, all three parts.
 */
package com.velvefen.passbase_sdk.extension

import okhttp3.RequestBody

internal fun MutableList<Triple<String, String, RequestBody?>>.add(s1:String,s2:String,r3:RequestBody? = null){
    this.add(Triple(s1,s2,r3))
}

internal fun MutableList<Triple<String, String, RequestBody?>>.contains(s1:String,s2:String,r3:RequestBody? = null): Boolean{
    return this.contains(Triple(s1,s2,r3))
}
