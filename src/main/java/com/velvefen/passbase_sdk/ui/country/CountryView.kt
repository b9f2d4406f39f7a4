/*
 * Callbacks through which CountryPresenter hands the country list and the chosen country to the
 * screen.
 */
package com.velvefen.passbase_sdk.ui.country

import com.velvefen.passbase_sdk.model.Country
import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

internal interface CountryView: PassbaseDefaultView {

    fun setCountryList(list: List<Country>, headerList: List<String>?)

    fun showCountryInTop(imageRes: Int, name: String)
}
