/*
 * Gson envelope of a time-search reply: status code, message and the payload in data.
 */
package com.selrivik.cavitydentalstaffagency.data.model.searchTimeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchTimeBean {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;
}
