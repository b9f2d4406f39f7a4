/*
 * A single-field JSON model: Gson reads the "email" key into it for each entry of
 * ManagerEmailBean's list.
 */
package com.selrivik.cavitydentalstaffagency.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailData {
    @SerializedName("email")
    @Expose
    public String email;
}
