/*
 * An expense search reply: a status and a message, then separate status codes and AmExpenses
 * objects for the am and pm halves, plus practice fields.
 */
package com.selrivik.cavitydentalstaffagency.data.model.SeachExpensesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchExpensesBean {

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("am_status")
    @Expose
    public Integer amStatus;

    @SerializedName("am_expenses")
    @Expose
    public AmExpenses amExpenses;

    @SerializedName("pm_status")
    @Expose
    public Integer pmStatus;

    /**
     * Reuses AmExpenses, so the pm half carries exactly the same fields as the am half.
     */
    @SerializedName("pm_expenses")
    @Expose
    public AmExpenses pmExpenses;

    @SerializedName("practice_status")
    @Expose
    public Integer practiceStatus;

    /**
     * practiceAm and practicePm are Strings, separate from the Integer practiceStatus.
     */
    @SerializedName("practice_am")
    @Expose
    public String practiceAm;

    @SerializedName("practice_pm")
    @Expose
    public String practicePm;
}
