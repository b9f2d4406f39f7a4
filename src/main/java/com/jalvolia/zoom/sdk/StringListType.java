package com.jalvolia.zoom.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The JSON mapper's type for a list of strings. */
final class StringListType extends TypeToken<ArrayList<String>> {
    StringListType() {
    }
}
