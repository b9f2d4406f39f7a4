/*
 * Models a leave request history reply: an Integer status, a message and a "data" list of request
 * records, with every date kept as a raw String.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Forms_LeaveRequestsHistoryBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Left null when the reply lacks a "data" key.
     */
    @SerializedName("data")
    @Expose
    public List<Forms_LeaveRequestsHistoryBean_unit> data = null;


    public class Forms_LeaveRequestsHistoryBean_unit {

        @SerializedName("request_id")
        @Expose
        public String requestID;
        @SerializedName("request_type")
        @Expose
        public String requestType;
        @SerializedName("start_date")
        @Expose
        public String startDate;
        @SerializedName("end_date")
        @Expose
        public String endDate;
        /**
         * This per-request status is a String, while the reply-level status above is an Integer,
         * so the two cannot be compared directly.
         */
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * The JSON key "request_date" maps to the shorter name reqDate.
         */
        @SerializedName("request_date")
        @Expose
        public String reqDate;
    }

}
