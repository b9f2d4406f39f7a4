/*
 * Request body that wraps a list of DBSAddressBean under the addresses key for address validation.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DBSValidateAddressRequest {


    @SerializedName("addresses")
    @Expose
    public List<DBSAddressBean> addresses;

}
