/*
 * True only when an active network exists and reports connected; no active network gives false.
 */
package com.velvefen.passbase_sdk.model

import android.content.Context
import android.net.ConnectivityManager

class Connection(private val context: Context) {

    fun isNetworkConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
