/*
 * Holds the parsed reply of an address lookup: a list of address records, an integer success value
 * and a message, each bound to its JSON key by @SerializedName. The nested class describes one
 * address record. All of its fields are strings, including latitude and longitude, so any numeric
 * use needs parsing by the caller.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DBSFindAddressResponse {


    @SerializedName("addresses")
    @Expose
    public List<DBSFindAddressResponse_address> addresses = null;

    @SerializedName("success")
    @Expose
    public Integer success;

    @SerializedName("message")
    @Expose
    public String message;

/**
 * Declared without static, so each instance is tied to an enclosing DBSFindAddressResponse rather
 * than standing on its own.
 */
public class DBSFindAddressResponse_address{

        @SerializedName("recodes")
        @Expose
        public String recodes;

        @SerializedName("premise")
        @Expose
        public String premise;

        @SerializedName("organisation")
        @Expose
        public String organisation;

        @SerializedName("number")
        @Expose
        public String number;

        /**
         * Coordinates arrive as text; parse them before doing any arithmetic.
         */
        @SerializedName("longitude")
        @Expose
        public String longitude;

        @SerializedName("latitude")
        @Expose
        public String latitude;

        @SerializedName("pobox")
        @Expose
        public String pobox;

        @SerializedName("street")
        @Expose
        public String street;

        @SerializedName("dependentstreet")
        @Expose
        public String dependentstreet;

        @SerializedName("dependentlocality")
        @Expose
        public String dependentlocality;

        @SerializedName("summaryline")
        @Expose
        public String summaryline;

        @SerializedName("postcode")
        @Expose
        public String postcode;

        @SerializedName("posttown")
        @Expose
        public String posttown;

        @SerializedName("county")
        @Expose
        public String county;

        @SerializedName("subbuildingname")
        @Expose
        public String subbuildingname;

        @SerializedName("buildingname")
        @Expose
        public String buildingname;

}
}
