/*
 * A practice login reply. Besides status and message, Gson maps practice_id, practice_name and
 * practice_email onto the short fields pID, pName and pEmail.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PracticeLoginBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("practice_id")
    @Expose
    public String pID;


    @SerializedName("practice_name")
    @Expose
    public String pName;

    @SerializedName("practice_email")
    @Expose
    public String pEmail;
}
