/*
 * Reply listing practices: Gson fills status, message and a data list of AllPractice items. The
 * data list starts as null and stays null when the key is missing.
 */
package com.selrivik.cavitydentalstaffagency.data.model.getPracticeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPracticeBean {
    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public List<AllPractice> data = null;

}
