/*
 * Reply to a DBS submission, read by Gson: an Integer status, which stays null if the key is
 * absent, and a message string.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DBSSubmissionResponse {


    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;

}
