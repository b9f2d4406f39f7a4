/*
 * One reward card as Gson reads it from JSON. Every field, including the stamp count and status,
 * is a String, so counting or comparing needs parsing first.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PracticeRewardBean {

    @SerializedName("createdOn")
    @Expose
    public String createdOn;
    @SerializedName("stamps_count")
    @Expose
    public String stamps_count;
    @SerializedName("selectedGift")
    @Expose
    public String selectedGift;
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("cardID")
    @Expose
    public String cardID;
}
