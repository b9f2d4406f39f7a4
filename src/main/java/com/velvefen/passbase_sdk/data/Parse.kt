/*
 * Turns raw JSON response strings into the SDK's model objects, one independent function per
 * response shape. Each function catches parse failures itself and falls back to a default: a
 * partly filled customization, null, false, or an all-null or all-false model. getAPICustomization
 * also writes project fields into APILog's companion state and apiData as a side effect. Because
 * those writes happen inside the try, values stored before a later failure stay stored.
 */
package com.velvefen.passbase_sdk.data

import android.graphics.Color
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.extension.fromHEXtoColorInt
import com.velvefen.passbase_sdk.extension.getBool
import com.velvefen.passbase_sdk.extension.getDbl
import com.velvefen.passbase_sdk.extension.getIntgr
import com.velvefen.passbase_sdk.extension.getObject
import com.velvefen.passbase_sdk.extension.getStr
import com.velvefen.passbase_sdk.extension.toLowerCaseA
import com.velvefen.passbase_sdk.model.ChallengeParameters
import com.velvefen.passbase_sdk.model.Features
import com.velvefen.passbase_sdk.model.Font
import com.velvefen.passbase_sdk.model.GetChallengeResponse
import com.velvefen.passbase_sdk.router.MappedSteps
import org.json.JSONObject

class Parse {

    companion object {

        /**
         * Null input becomes an empty string, which JSONObject rejects, so the error is logged and
         * an empty APICustomization is returned. Any step that throws leaves the fields set before
         * it in place.
         */
        fun getAPICustomization(jsonInString: String?): APICustomization {
            val customization = APICustomization()
            try {
                val jsonObject = JSONObject(jsonInString ?: "")
                val features = jsonObject.getObject("features")
                // Stored before the id, slug and environment reads, so the features stay recorded
                // even if those reads throw.
                APILog.features = features
                APILog().sendMessage(
                    "GET /settings features",
                    APILog.APILogType.DEBUG,
                    features
                )

                APILog.projectId = jsonObject.getStr("id")
                APILog.slug = jsonObject.getStr("slug")
                APILog.environment = jsonObject.getStr("environment")
                apiData.organization = jsonObject.getStr("organization")

                if (jsonObject.has("customizations")) {
                    val customizations = jsonObject.getJSONObject("customizations")
                    customization.mainColor =
                        customizations.getStr("accent_color")?.fromHEXtoColorInt()
                    // The names "mint", "white" and "dark-blue" map to fixed colors. Any other
                    // value, or a missing one, is parsed as a hex string instead.
                    customization.buttonColor = customizations.getStr("button_color").let {
                        when (it) {
                            "mint" -> Color.rgb(33, 196, 190)
                            "white" -> Color.WHITE
                            "dark-blue" -> Color.rgb(28, 83, 127)
                            else -> customizations.getStr("button_color")?.fromHEXtoColorInt()
                        }
                    }

                    // The lowercased value is matched against the Font constants. A missing or
                    // unmatched family gives null rather than a fallback font.
                    customization.fontFamilyId =
                        customizations.getStr("font_family")?.toLowerCaseA().let {
                            when {
                                it == Font.exo -> R.font.exo2_regular
                                it == Font.open -> R.font.opensans_regular
                                it == Font.lato -> R.font.lato_regular
                                it == Font.libreBaskerville -> R.font.libre_baskerville_regular
                                it == Font.arial -> R.font.arial
                                else -> null
                            }
                        }
                }

            } catch (e: Exception) {
                APILog().sendMessage(
                    "Parse getAPICustomization error ${e.message} $jsonInString",
                    APILog.APILogType.ERROR
                )
            }
            return customization
        }

        /**
         * Null input returns null without logging anything. Unreadable JSON or a missing
         * verification_steps array logs an error and also returns null.
         */
        fun getSteps(jsonInString: String?): MappedSteps? {
            var mappedSteps: MappedSteps? = null
            jsonInString?.let {
                try {
                    val steps = MappedSteps()
                    val jsonObject = JSONObject(jsonInString)
                    val stepsArray = jsonObject.getJSONArray("verification_steps")
                    for (index in 0 until stepsArray.length()) {
                        val item = stepsArray.getJSONObject(index)
                        val stepName = item.getStr("step") ?: ""
                        val resources = mutableListOf<String>()
                        // A missing or JSON-null resource_types leaves the list empty. Empty
                        // strings inside the array are dropped, so ["", ""] also gives an empty
                        // list.
                        if (item.has("resource_types") && !item.isNull("resource_types")) {
                            for (i in 0 until item.getJSONArray("resource_types").length()) {
                                item.getJSONArray("resource_types").getStr(i)?.let {
                                    if (it.isNotEmpty()) resources.add(it)
                                }
                            }
                        }
                        // An item is skipped only when both the name and the resource list are
                        // empty. A nameless item that has resources is stored under the empty key.
                        if (stepName != "" || resources.isNotEmpty()) {
                            steps.apiStep[stepName] = resources
                        }
                    }
                    // Only a fully parsed result is returned
                    mappedSteps = steps
                } catch (e: Exception) {
                    APILog().sendMessage(
                        "Parse getSteps error ${e.message} $jsonInString",
                        APILog.APILogType.ERROR
                    )
                }
            }
            return mappedSteps
        }

        /**
         * Resolves the key in three stages: the top-level identity_access_key, then
         * identity_access.key, then the literal text "null" becomes null.
         */
        fun getIdentityAccessKey(jsonInString: String?): String? {
            if (jsonInString.isNullOrEmpty()) return null
            return try {
                val jsonObject = JSONObject(jsonInString)
                jsonObject.getStr("identity_access_key")
            } catch (e: Exception) {
                null
            }.run {
                // Falls back to identity_access.key when identity_access_key is missing
                if (isNullOrEmpty()) {
                    try {
                        val jsonObject = JSONObject(jsonInString)
                        val identityAccess = jsonObject.getObject("identity_access")
                        identityAccess?.getStr("key")
                    } catch (e: Exception) {
                        null
                    }
                } else this
            }.run {
                if (this == "null") {
                    null
                } else {
                    this
                }
            }
        }

        fun canBeAuthenticated(jsonInString: String?): Boolean {
            if (jsonInString.isNullOrEmpty()) return false
            return try {
                JSONObject(jsonInString).getBool("can_be_authenticated", false)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns true whenever identity_access holds a status key, whatever its value. A missing
         * object, unreadable input or a null result all give false.
         */
        fun isIdentityStatusExist(jsonInString: String?): Boolean {
            if (jsonInString.isNullOrEmpty()) return false
            return try {
                val jsonObject = JSONObject(jsonInString)
                val identityAccess = jsonObject.getObject("identity_access")
                identityAccess?.has("status")
            } catch (e: Exception) {
                false
            } ?: false
        }

        /**
         * Each flag defaults to false on its own. Null, empty or unreadable input, or no features
         * object, gives both false.
         */
        fun getFeatures(jsonInString: String?): Features {
            return if (jsonInString.isNullOrEmpty() || try { JSONObject(jsonInString).getObject("features") } catch (e: Exception) { null } == null) {
                Features(
                    liveness = false,
                    facematch = false
                )
            } else {
                // Parsed a second time outside the try. The guard above already parsed this string
                // and found features, so this cannot throw and the !! below holds.
                val featuresObject = JSONObject(jsonInString).getObject("features")
                val liveness = featuresObject!!.getBool("liveness", false)
                val facematch = featuresObject.getBool("facematch", false)
                Features(
                    liveness = liveness,
                    facematch = facematch
                )
            }
        }

        /**
         * With unreadable input or no parameters object, the whole response is null, including any
         * top-level id and type.
         */
        fun parseChallengeResponse(jsonInString: String?): GetChallengeResponse {
            return if (jsonInString.isNullOrEmpty() || try { JSONObject(jsonInString).getObject("parameters") } catch (e: Exception) { null } == null) {
                GetChallengeResponse(
                    id = null,
                    type = null,
                    parameters = null
                )
            } else {
                // Each field reparses the string. The guard already proved that parsing succeeds
                // and that parameters exists, so this branch does no exception handling of its
                // own.
                val id = JSONObject(jsonInString).getStr("id")
                val type = JSONObject(jsonInString).getStr("type")
                val duration = JSONObject(jsonInString).getDbl("duration")
                val parameters = JSONObject(jsonInString).getObject("parameters")
                // Each missing parameter stays null in ChallengeParameters on its own. The
                // ChallengeParameters object itself is still built.
                val distance = parameters?.getStr("distance")
                val timeout = parameters?.getIntgr("timeout")
                val validationDuration = parameters?.getDbl("validation_duration")
                GetChallengeResponse(
                    id = id,
                    type = type,
                    parameters = ChallengeParameters(
                        distance = distance,
                        timeout = timeout,
                        validationDuration = validationDuration
                    )
                )
            }
        }
    }
}
