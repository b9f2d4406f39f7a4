package com.velvefen.passbase_sdk.zoom_processors;

/**
 * What the session does after the server's reply: finish successfully, let the user try again, or
 * stop.
 */
public enum UXNextStep {
    Succeed,
    Retry,
    Cancel
}
