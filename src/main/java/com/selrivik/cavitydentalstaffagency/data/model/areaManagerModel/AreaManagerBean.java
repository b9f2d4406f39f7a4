/*
 * An area manager reply: a status, a message and a "data" list of AreaManagerData title/value
 * pairs, left null when the key is missing.
 */
package com.selrivik.cavitydentalstaffagency.data.model.areaManagerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaManagerBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<AreaManagerData> data = null;

}
