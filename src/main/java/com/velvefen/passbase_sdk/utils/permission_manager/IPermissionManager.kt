/*
 * Permission checks and requests bound to an Activity. init must be called before the other
 * methods. Request outcomes arrive through onRequestPermissionsResult, and release drops the
 * Activity and pending callbacks.
 */
package com.velvefen.passbase_sdk.utils.permission_manager

import android.app.Activity

internal interface IPermissionManager {
    fun init(activity: Activity)

    fun requestPermission(permission: String, permissionGranted: () -> Unit, permissionRestricted: () -> Unit)

    fun requestPermissions(permissions: List<String>, permissionGranted: () -> Unit, permissionRestricted: () -> Unit)

    fun isPermissionGranted(permission: String): Boolean

    fun isPermissionsGranted(permissions: List<String>): Boolean

    fun isShowPermissionRationale(permissions: List<String>): Boolean

    fun isShowPermissionRationale(permission: String): Boolean

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    fun release()
}
