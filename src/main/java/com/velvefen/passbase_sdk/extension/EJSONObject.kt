/*
 * Lenient JSON readers: each returns the value when the key or index exists and the given default
 * when it does not. When a read throws, an ERROR message is logged; the object getters then fall
 * back to the default (null for getObject), while the array getter returns null.
 */
package com.velvefen.passbase_sdk.extension

import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.data.APILog.APILogType.ERROR
import org.json.JSONArray
import org.json.JSONObject

internal fun JSONObject.getObject(field: String): JSONObject? {
    try {
        if (this.has(field)) {
            return this.getJSONObject(field)
        }
    } catch (e: Exception) {
        APILog().sendMessage("JSONObject.getObject $field| ${e.message}", ERROR)
    }

    return null
}

internal fun JSONObject.getDbl(field: String, default: Double? = null): Double? {
    try {
        if (this.has(field)) {
            // org.json converts numeric strings, so a field holding "1.5" still yields 1.5.
            return this.getDouble(field)
        }
    } catch (e: Exception) {
        APILog().sendMessage("JSONObject.getDbl $field| ${e.message}", ERROR)
    }

    return default
}

internal fun JSONObject.getIntgr(field: String, default: Int? = null): Int? {
    try {
        if (this.has(field)) {
            // Double values are truncated toward zero, so 2.9 reads as 2.
            return this.getInt(field)
        }
    } catch (e: Exception) {
        APILog().sendMessage("JSONObject.getIntgr $field| ${e.message}", ERROR)
    }

    return default
}

internal fun JSONObject.getBool(field: String, default: Boolean): Boolean {
    try {
        if (this.has(field)) {
            return this.getBoolean(field)
        }
    } catch (e: Exception) {
        APILog().sendMessage("JSONObject.getBool $field| ${e.message}", ERROR)
    }

    return default
}

internal fun JSONObject.getStr(field: String, default: String? = null): String? {
    try {
        if (this.has(field)) {
            return this.getString(field)
        }
    } catch (e: Exception) {
        APILog().sendMessage("JSONObject.getStr $field| ${e.message}", ERROR)
    }

    return default
}

internal fun JSONArray.getStr(index: Int, default: String? = null): String? {
    try {
        // Only an index past the end gives the default, e.g. 3 with length 3; a negative index
        // passes this check, makes getString throw and returns null.
        if (index <= this.length() - 1) {
            return this.getString(index)
        }
    } catch (e: Exception) {
        APILog().sendMessage("JSONArray.getStr $this| ${e.message}", ERROR)
        return null
    }

    return default
}
