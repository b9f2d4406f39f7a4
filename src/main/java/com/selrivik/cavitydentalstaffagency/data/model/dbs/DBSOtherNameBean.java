/*
 * One entry of the other_names list sent in DBSSubmissionRequest: a forename, a surname and
 * from/to dates, all plain strings, with @SerializedName mapping the capitalised Java fields to
 * lowercase JSON keys.
 */
package com.selrivik.cavitydentalstaffagency.data.model.dbs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DBSOtherNameBean {

    @SerializedName("forename")
    @Expose
    public String Forename;

    @SerializedName("surname")
    @Expose
    public String Surname;

    @SerializedName("date_from")
    @Expose
    public String DateFrom;

    @SerializedName("date_to")
    @Expose
    public String DateTo;


}
