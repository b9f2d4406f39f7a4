/*
 * Holds one practice entry from JSON with its title, value and description, plus worksheet details
 * for that practice. The AM and PM parts each have their own status code and data object. Both
 * data objects are read into WorksheetPmData from searchTimeModel.
 */
package com.selrivik.cavitydentalstaffagency.data.model.practiceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selrivik.cavitydentalstaffagency.data.model.searchTimeModel.WorksheetPmData;

public class AllPracticeData {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("worksheet_status")
    @Expose
    public Integer worksheetStatus;
    @SerializedName("worksheet_am_data")
    @Expose
    public WorksheetPmData worksheetAmData;
    @SerializedName("worksheet_pm_status")
    @Expose
    public Integer worksheetPmStatus;
    @SerializedName("worksheet_pm_data")
    @Expose
    public WorksheetPmData worksheetPmData;

}
