/*
 * Reply to address validation, with an Integer status that stays null when the key is missing,
 * plus a message text.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DBSValidateAddressResponse {

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;
}
