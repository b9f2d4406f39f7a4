/*
 * One compliance entry, mapping the JSON keys url_name and file_name onto the camelCase fields
 * urlName and fileName.
 */
package com.selrivik.cavitydentalstaffagency.data.model.complianceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplianceData {

    @SerializedName("url_name")
    @Expose
    public String urlName;
    @SerializedName("file_name")
    @Expose
    public String fileName;


}
