/*
 * Reads the server's reply to a worksheet request, which holds just a status code and a message
 * text.
 */
package com.selrivik.cavitydentalstaffagency.data.model.worksheetModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorksheetBean {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;

}
