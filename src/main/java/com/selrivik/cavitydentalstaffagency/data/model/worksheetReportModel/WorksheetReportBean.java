/*
 * Wraps a worksheet report reply: Gson sets status and message, and fills data with one
 * WorksheetReportData for each item in the JSON array.
 */
package com.selrivik.cavitydentalstaffagency.data.model.worksheetReportModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorksheetReportBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<WorksheetReportData> data = null;

}
