/*
 * Size in MiB: 1,572,864 bytes gives 1.5, and a missing file gives 0.0.
 */
package com.velvefen.passbase_sdk.extension

import java.io.File

internal fun File.getSizeInMb(): Double = length() / (1024.0 * 1024.0)
