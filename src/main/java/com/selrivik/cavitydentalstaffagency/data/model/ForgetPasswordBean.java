package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Password-reset response: numeric status plus message, both null if absent.
 */
public class ForgetPasswordBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
}
