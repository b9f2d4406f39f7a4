/*
 * Models an expense history reply, with a status code, a message and a list of per-entry records
 * that Gson builds from the "data" array.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseHistoryBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the reply has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<ExpenseHistoryBean_unit> data = null;



    /**
     * One expense entry. Every amount arrives as a String, so any sum or comparison needs parsing
     * first.
     */
    public class ExpenseHistoryBean_unit {

        /**
         * The JSON key "date" is stored under the Java name dateString.
         */
        @SerializedName("date")
        @Expose
        public String dateString;
        @SerializedName("mileage")
        @Expose
        public String mileage;
        @SerializedName("fare")
        @Expose
        public String fare;
        @SerializedName("tolls")
        @Expose
        public String tolls;
        @SerializedName("parking_fees")
        @Expose
        public String parking_fees;
        @SerializedName("extras")
        @Expose
        public String extras;
    }

}
