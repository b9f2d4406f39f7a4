/*
 * Gson fills this profile edit reply from JSON, mapping the keys "message" and "status" onto its
 * two public fields.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditProfileBean {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public Integer status;

}
