/*
 * Gson model of the AM worksheet times; start, end and total time stay unparsed strings.
 */
package com.selrivik.cavitydentalstaffagency.data.model.searchTimeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorksheetAmData {
    @SerializedName("start_time")
    @Expose
    public String startTime;
    @SerializedName("end_time")
    @Expose
    public String endTime;
    @SerializedName("total_time")
    @Expose
    public String totalTime;
}
