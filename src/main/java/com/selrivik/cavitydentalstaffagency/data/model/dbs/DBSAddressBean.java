/*
 * Gson model for one DBS address entry; each field maps to the snake_case key in its
 * @SerializedName, and both dates stay unparsed strings.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DBSAddressBean {

    @SerializedName("postcode")
    @Expose
    public String Postcode;

    @SerializedName("address")
    @Expose
    public String Address;

    @SerializedName("city")
    @Expose
    public String City;

    @SerializedName("county")
    @Expose
    public String County;

    @SerializedName("country")
    @Expose
    public String Country;

    @SerializedName("date_from")
    @Expose
    public String DateFrom;

    @SerializedName("date_to")
    @Expose
    public String DateTo;
}
