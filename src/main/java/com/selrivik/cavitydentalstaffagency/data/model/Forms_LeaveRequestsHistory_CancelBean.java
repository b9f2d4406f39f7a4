/*
 * Gson fills this reply to a leave request cancellation with its Integer status and its message.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Forms_LeaveRequestsHistory_CancelBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
}
