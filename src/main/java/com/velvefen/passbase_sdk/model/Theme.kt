/*
 * Two theme values: WHITE has ordinal 0 and DARK has ordinal 1.
 */
package com.velvefen.passbase_sdk.model

enum class Theme {
    WHITE,
    DARK
}
