/*
 * Holds one worksheet report row as Gson reads it. All values, including the times, status and
 * completion flag, are kept as the strings the server sent. Callers must parse start_time,
 * end_time and total_time themselves if they need numbers or want to compare them.
 */
package com.selrivik.cavitydentalstaffagency.data.model.worksheetReportModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorksheetReportData {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("start_time")
    @Expose
    public String startTime;
    @SerializedName("end_time")
    @Expose
    public String endTime;
    @SerializedName("total_time")
    @Expose
    public String totalTime;
    @SerializedName("comments")
    @Expose
    public String comments;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("is_completed")
    @Expose
    public String isCompleted;

}
