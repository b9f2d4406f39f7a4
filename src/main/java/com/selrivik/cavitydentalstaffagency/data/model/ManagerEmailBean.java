/*
 * A reply model whose capitalised "Data" key holds a list of EmailData entries, each carrying one
 * email address.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerEmailBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * This key is "Data" rather than "data".
     */
    @SerializedName("Data")
    @Expose
    public List<EmailData> data = null;
}
