/*
 * A compliance reply: a status, a message and a "data" list of ComplianceData entries, which stays
 * null when that key is absent.
 */
package com.selrivik.cavitydentalstaffagency.data.model.complianceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplianceBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<ComplianceData> data = null;
}
