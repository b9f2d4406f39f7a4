/*
 * A rewards reply that wraps one active PracticeRewardBean card and a list of past cards, plus a
 * status, a message and two extra text fields.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PracticeRewardsTree {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Each field initialised to null here stays null when its key is absent from the JSON, so
     * check it before use.
     */
    @SerializedName("active_card")
    @Expose
    public PracticeRewardBean active_card = null;
    @SerializedName("past_cards")
    @Expose
    public List<PracticeRewardBean> past_cards = null;

    @SerializedName("extra_message")
    @Expose
    public String extra_message = null;

    @SerializedName("header_message")
    @Expose
    public String header_message = null;
}
