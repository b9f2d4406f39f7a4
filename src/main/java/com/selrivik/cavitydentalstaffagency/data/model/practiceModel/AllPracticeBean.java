/*
 * Wraps the practice list reply: a status code, a message and the practices, where data stays null
 * if the JSON has no "data" key.
 */
package com.selrivik.cavitydentalstaffagency.data.model.practiceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllPracticeBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<AllPracticeData> data = null;

}
