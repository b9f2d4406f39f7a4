/*
 * Holds the worksheet result for a searched day: a status code and time details for the AM session
 * and for the PM session. Each part is read from its own JSON key.
 */
package com.selrivik.cavitydentalstaffagency.data.model.searchTimeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("worksheet_status")
    @Expose
    public Integer worksheetStatus;
    @SerializedName("worksheet_am_data")
    @Expose
    public WorksheetAmData worksheetAmData;
    @SerializedName("worksheet_pm_status")
    @Expose
    public Integer worksheetPmStatus;
    @SerializedName("worksheet_pm_data")
    @Expose
    public WorksheetPmData worksheetPmData;

}
