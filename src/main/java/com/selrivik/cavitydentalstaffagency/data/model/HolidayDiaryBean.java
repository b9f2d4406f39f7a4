/*
 * Models a holiday diary reply: a status, a message and one nested object that groups day strings
 * into three lists.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayDiaryBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null if "data" is absent.
     */
    @SerializedName("data")
    @Expose
    public HolidayDiary_subTreeBean data = null;


    /**
     * Holds three separate lists, one each under the keys approved, pending and rejected. Any list
     * whose key is missing stays null rather than empty.
     */
    public class HolidayDiary_subTreeBean{
        @SerializedName("approved")
        @Expose
        public List<String> approved = null;
        @SerializedName("pending")
        @Expose
        public List<String> pending = null;
        @SerializedName("rejected")
        @Expose
        public List<String> rejected = null;
    }

}
