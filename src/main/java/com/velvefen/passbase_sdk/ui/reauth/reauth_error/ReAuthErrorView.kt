/*
 * Error screen contract; it adds no methods to its parent.
 */
package com.velvefen.passbase_sdk.ui.reauth.reauth_error

import com.velvefen.passbase_sdk.ui.PassbaseDefaultView

interface ReAuthErrorView : PassbaseDefaultView
