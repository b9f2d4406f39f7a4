/*
 * Reads the server's reply to a profile setup, which carries only a status code and a message.
 */
package com.selrivik.cavitydentalstaffagency.data.model.registerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetupProfileBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;

}
