/*
 * Holds the SDK's process-wide mutable state as top-level values that any code in the module can
 * read and replace. This state includes the language, listener, theme, customization, router,
 * request data and exception handler. It also declares the fixed tables of selectable languages
 * and supported documents. The version-name getter logs an error whenever it has to fall back.
 */
package com.velvefen.passbase_sdk.data

import com.velvefen.passbase_sdk.PassbaseSDKListener
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.di.ObjectGraph
import com.velvefen.passbase_sdk.model.Document
import com.velvefen.passbase_sdk.model.Theme
import com.velvefen.passbase_sdk.router.Router
import com.velvefen.passbase_sdk.utils.exception_handler.IPassbaseExceptionHandler
import com.velvefen.passbase_sdk.utils.exception_handler.PassbaseExceptioHandler

/**
 * Defaults to a code listed in the English entry of availableLanguages.
 */
internal var globalLanguage: String = "en"

internal var globalListener: PassbaseSDKListener? = null

/**
 * Reading this before something assigns it throws UninitializedPropertyAccessException.
 */
internal lateinit var graph: ObjectGraph

internal var globalTheme: Theme = Theme.WHITE

internal var apiCustomization: APICustomization = APICustomization()

internal var router: Router = Router()

internal var apiData: APIData = APIData()

/**
 * Created once when this file's values are first initialised and never reassigned.
 */
internal val passbaseExceptionHandler: IPassbaseExceptionHandler = PassbaseExceptioHandler.create()

/**
 * Each entry holds a display name, a flag drawable and the language codes it covers. English
 * covers three codes, and every other entry covers one.
 */
internal var availableLanguages = mutableListOf<Triple<String, Int, Array<String>>>(
    Triple("English", R.drawable.gb, arrayOf("en", "us", "gb")),
    Triple("Deutsch", R.drawable.de, arrayOf("de")),
    Triple("Español", R.drawable.es, arrayOf("es")),
    Triple("Français", R.drawable.fr, arrayOf("fr")),
    Triple("Dansk", R.drawable.dk, arrayOf("da")),
    Triple("Русский", R.drawable.ru, arrayOf("ru")),
    Triple("Lietuviškai", R.drawable.lt, arrayOf("lt")),
    Triple("Latviešu", R.drawable.lv, arrayOf("lv")),
    Triple("Polski", R.drawable.pl, arrayOf("pl")),
    Triple("Italian", R.drawable.it, arrayOf("it")),
    Triple("Japanese", R.drawable.jp, arrayOf("ja")),
    Triple("Korean", R.drawable.kr, arrayOf("ko")),
    Triple("Dutch", R.drawable.nl, arrayOf("nl")),
    Triple("Portuguese", R.drawable.pt, arrayOf("pt")),
    Triple("Chinese", R.drawable.cn, arrayOf("zh")),
)

/**
 * Only the first three documents are main documents. Each entry passes the same raw resource
 * as both its second and third argument.
 */
internal val documents = arrayOf(
    Document(
        "PASSPORT",
        R.raw.le_passport_dropdown,
        R.raw.le_passport_dropdown,
        false,
        true,
        stringRes = R.string.PASSPORT,
        isMainDoc = true
    ),
    Document(
        "DRIVERS_LICENSE",
        R.raw.le_drivers_license_dropdown,
        R.raw.le_drivers_license_dropdown,
        true,
        false,
        stringRes = R.string.DRIVERS_LICENSE,
        isMainDoc = true
    ),
    Document(
        "NATIONAL_ID_CARD",
        R.raw.le_national_id_dropdown,
        R.raw.le_national_id_dropdown,
        true,
        false,
        stringRes = R.string.NATIONAL_ID_CARD,
        isMainDoc = true
    ),
    Document(
        "HEALTH_INSURANCE_CARD",
        R.raw.le_health_front,
        R.raw.le_health_front,
        true,
        false,
        stringRes = R.string.HEALTH_INSURANCE_CARD,
        isMainDoc = false
    ),
    Document(
        "PROOF_OF_ADDRESS",
        R.raw.le_proof_of_address_front,
        R.raw.le_proof_of_address_front,
        false,
        false,
        stringRes = R.string.PROOF_OF_ADDRESS,
        isMainDoc = false
    )
)

// Falls back to a fixed version when the build version is blank
internal val SDK_VERSION_NAME: String
    get() {
        // Shadows the generated build constant with a fixed value, so the blank check below runs
        // against this string.
        val BuildConfig_VERSION_NAME: String = "2.1.8"
        // The flag stays 1 only when the name is blank, and then selects both the error log and
        // the fallback value.
        var ver = 1

        if (BuildConfig_VERSION_NAME.isNotBlank()) {
            ver = 0
        }

        if (ver != 0) {
            APILog().sendMessage("BuildConfig.VERSION_NAME is empty", APILog.APILogType.ERROR)
        }

        return if (ver == 0) BuildConfig_VERSION_NAME else "2.1.7"
    }
