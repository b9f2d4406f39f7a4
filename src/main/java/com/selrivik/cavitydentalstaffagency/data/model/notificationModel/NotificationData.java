/*
 * Holds one notification as Gson reads it from JSON, keeping message, date, time and title as the
 * raw strings the server sends.
 */
package com.selrivik.cavitydentalstaffagency.data.model.notificationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationData {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("time")
    @Expose
    public String time;
    @SerializedName("title")
    @Expose
    public String title;

}
