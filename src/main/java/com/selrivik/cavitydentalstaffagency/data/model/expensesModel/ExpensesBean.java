/*
 * Reply to an expenses request, carrying an Integer status, null when the key is absent, and a
 * message string.
 */
package com.selrivik.cavitydentalstaffagency.data.model.expensesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpensesBean {

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;

}
