/*
 * Loads the country list from the bundled raw JSON resource into Country objects with lowercased
 * codes. The raw bytes are read whole into a buffer, turned into a string and parsed as a JSON
 * array of objects with name and code fields.
 */
package com.velvefen.passbase_sdk.model

import android.content.Context

import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.extension.toLowerCaseA

import java.io.ByteArrayOutputStream
import java.io.IOException

import org.json.JSONArray

/**
 * iconRes and isAvailable are mutable and not set by the loader, so every loaded country starts
 * with 0 and true.
 */
internal class Country(
        val name: String,
        val code: String,
        var iconRes: Int = 0,
        var isAvailable: Boolean = true
) {
    companion object {

        fun getCountryFromRaw(context: Context): List<Country> {

            val resources = context.resources
            val rawResourceInputStream = resources.openRawResource(R.raw.countries)
            var outputStream: ByteArrayOutputStream? = null
            try {
                val buffer = ByteArray(rawResourceInputStream.available())
                rawResourceInputStream.read(buffer)
                outputStream = ByteArrayOutputStream()
                outputStream.write(buffer)
                outputStream.close()
                rawResourceInputStream.close()
            } catch (e: IOException) {
                APILog().sendMessage("Country method getCountryFromRaw ${e.message}", APILog.APILogType.ERROR)
            }

            val countries = mutableListOf<Country>()
            val jsonStringCountires = outputStream.toString()

            try {
                val countriesArray = JSONArray(jsonStringCountires)

                if (countriesArray.length() > 0) {
                    for (index in 0 until countriesArray.length()) {
                        val country = countriesArray.getJSONObject(index)

                        val name = country.getString("name")
                        val code = country.getString("code")

                        // Codes are stored lowercased with the device's default locale, e.g. US
                        // becomes us.
                        val codeLowerCase = code.toLowerCaseA()

                        countries.add(Country(name, codeLowerCase))
                    }
                }
            } catch (e: IOException) {
                APILog().sendMessage("error when parsing country raw. ${e.message}", APILog.APILogType.ERROR)
            }

            // Returns whatever was added before any failure; an empty array yields an empty list.
            return countries
        }
    }

    /**
     * Returns only the name, so anything that renders a Country through toString shows its name.
     */
    override fun toString(): String {
        return name
    }
}
