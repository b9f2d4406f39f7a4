/*
 * The two kinds of ID document a scan can cover.
 */
package com.jalvolia.zoom.sdk;

public enum ZoomIDType {
    PASSPORT,
    ID_CARD
}
