/*
 * A title/value pair that Gson reads from the "title" and "value" keys of each area manager entry.
 */
package com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaManagerData {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("value")
    @Expose
    public String value;
}
