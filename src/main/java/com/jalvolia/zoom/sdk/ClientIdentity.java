package com.jalvolia.zoom.sdk;

/** The device licence key the requests identify the client with. */
final class ClientIdentity {
    static String token = "";

    private ClientIdentity() {
    }
}
