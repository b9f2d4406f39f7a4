/*
 * Gson fills this login reply from JSON: a status code and a message, plus the user_id, nurse_name
 * and manager_id keys, all kept as Strings.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("nurse_name")
    @Expose
    public String nurseName;
    @SerializedName("manager_id")
    @Expose
    public String managerId;


}
