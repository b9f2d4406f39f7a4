package com.jalvolia.zoom.sdk;

/** Marks the classes that carry their own hidden string tables. */
interface ZoomEncryptStrings {
}
