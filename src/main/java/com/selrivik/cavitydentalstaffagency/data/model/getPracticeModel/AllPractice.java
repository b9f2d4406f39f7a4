/*
 * Gson model for one practice option: a display title and its value.
 */
package com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllPractice {
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("value")
    @Expose
    public String value;
}
