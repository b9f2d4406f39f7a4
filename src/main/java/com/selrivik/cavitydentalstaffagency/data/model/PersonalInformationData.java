/*
 * A title/value pair that Gson reads from the "title" and "value" keys; AreaManagerData has the
 * same shape.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PersonalInformationData {


    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("value")
    @Expose
    public String value;
}
