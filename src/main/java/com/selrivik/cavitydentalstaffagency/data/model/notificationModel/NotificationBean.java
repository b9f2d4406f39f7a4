/*
 * Wraps a notification list reply: Gson sets status and message, and fills data with one
 * NotificationData for each entry of the JSON "data" array.
 */
package com.selrivik.cavitydentalstaffagency.data.model.notificationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<NotificationData> data = null;

}
