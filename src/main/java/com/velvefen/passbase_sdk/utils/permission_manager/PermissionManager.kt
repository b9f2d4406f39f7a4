/*
 * Checks and requests runtime permissions for one Activity supplied by init. A request with
 * everything already granted calls back at once. Otherwise it stores the callbacks, asks the
 * system only for the missing permissions, and waits for the Activity to forward the result to
 * onRequestPermissionsResult, which rechecks the grants and fires one callback. Only one request
 * is tracked at a time.
 */
package com.velvefen.passbase_sdk.utils.permission_manager

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

internal class PermissionManager private constructor(): IPermissionManager {

    /**
     * While this is null, every method except onRequestPermissionsResult and release throws
     * through checkDependency. onRequestPermissionsResult also throws here when the permissions it
     * receives are not empty.
     */
    private var activity: Activity? = null
    /**
     * Callbacks for the single pending request; a newer request overwrites them, so only the
     * latest request's callbacks fire.
     */
    private var permissionRestricted: (() -> Unit)? = null
    private var permissionGranted: (() -> Unit)? = null
    private val requestedPermissions: MutableList<String> = mutableListOf()

    override fun init(activity: Activity) {
        this.activity = activity
    }

    override fun requestPermission(permission: String, permissionGranted: () -> Unit, permissionRestricted: () -> Unit) {
        requestPermissions(listOf(permission), permissionGranted, permissionRestricted)
    }

    override fun requestPermissions(permissions: List<String>, permissionGranted: () -> Unit, permissionRestricted: () -> Unit) {
        checkDependency()
        // An empty list counts as granted and calls permissionGranted immediately, without showing
        // a system dialog.
        if (isPermissionsGranted(permissions))
            permissionGranted()
        else
            requestPermissionsInternal(permissions, permissionGranted, permissionRestricted)
    }

    private fun requestPermissionsInternal(permissions: List<String>, permissionGranted: () -> Unit, permissionRestricted: () -> Unit) {
        this.permissionGranted = permissionGranted
        this.permissionRestricted = permissionRestricted

        // Cleared so entries from an earlier request are not sent again.
        requestedPermissions.clear()

        permissions.forEach {
            if (!isPermissionGranted(it))
                requestedPermissions.add(it)
        }

        // The Activity receives the result and must forward it to onRequestPermissionsResult with
        // this request code.
        ActivityCompat.requestPermissions(
            activity!!,
            requestedPermissions.toTypedArray(),
            RC_PERMISSION_CHECK
        )
    }

    private fun checkDependency() {
        if (activity == null) {
            throw RuntimeException("${this.javaClass.simpleName} dependency not set")
        }
    }

    override fun isPermissionGranted(permission: String): Boolean {
        checkDependency()

        return ContextCompat.checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Checks every entry without stopping early; returns true for an empty list.
     */
    override fun isPermissionsGranted(permissions: List<String>): Boolean {
        checkDependency()

        var hasPermissions = true

        permissions.forEach {
            if (!isPermissionGranted(it))
                hasPermissions = false
        }

        return hasPermissions
    }

    /**
     * True only if every permission should show a rationale; an empty list gives true.
     */
    override fun isShowPermissionRationale(permissions: List<String>): Boolean {
        checkDependency()

        var shows = true

        permissions.forEach {
            if (!isShowPermissionRationale(it)) {
                shows = false
            }
        }

        return shows
    }

    override fun isShowPermissionRationale(permission: String): Boolean {
        checkDependency()

        return ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == RC_PERMISSION_CHECK) {
            // Rechecks live grant state rather than grantResults. An interrupted request delivers
            // no permissions and counts as refused. Otherwise this throws if release() ran before
            // the result arrived.
            if (permissions.isNotEmpty() && isPermissionsGranted(permissions.toList())) {
                permissionGranted?.invoke()
            } else {
                permissionRestricted?.invoke()
            }
            // Cleared after either outcome, so each callback fires at most once per request.
            permissionGranted = null
            permissionRestricted = null
        }
    }

    override fun release() {
        activity = null
        permissionGranted = null
        permissionRestricted = null
    }

    companion object {
        /**
         * Results carrying any other request code are ignored by onRequestPermissionsResult.
         */
        private const val RC_PERMISSION_CHECK = 1001
        internal fun create() = PermissionManager()
    }
}
