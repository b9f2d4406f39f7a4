/*
 * Holds the expense amounts and the image references for one half of a day. SearchExpensesBean
 * uses this same type for both its am_expenses and pm_expenses fields.
 */
package com.selrivik.cavitydentalstaffagency.data.model.SeachExpensesModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmExpenses {

    /**
     * Amounts stay Strings as received, so sums need parsing. Snake_case keys such as parking_fees
     * map to camelCase fields such as parkingFees.
     */
    @SerializedName("mileage")
    @Expose
    public String mileage;
    @SerializedName("fare")
    @Expose
    public String fare;
    @SerializedName("tolls")
    @Expose
    public String tolls;
    @SerializedName("parking_fees")
    @Expose
    public String parkingFees;
    @SerializedName("extras")
    @Expose
    public String extras;
    @SerializedName("petrol_image")
    @Expose
    public String petrolImage;
    @SerializedName("fare_image")
    @Expose
    public String fareImage;
    @SerializedName("toll_image")
    @Expose
    public String tollImage;
    @SerializedName("parking_image")
    @Expose
    public String parkingImage;
    @SerializedName("extras_image")
    @Expose
    public String extrasImage;
    /**
     * The pm_-prefixed image keys sit beside the unprefixed ones, so one object can carry both
     * sets of image references at once.
     */
    @SerializedName("pm_petrol_image")
    @Expose
    public String pmPetrolImage;
    @SerializedName("pm_fare_image")
    @Expose
    public String pmFareImage;
    @SerializedName("pm_toll_image")
    @Expose
    public String pmTollImage;
    @SerializedName("pm_parking_image")
    @Expose
    public String pmParkingImage;
    @SerializedName("pm_extras_image")
    @Expose
    public String pmExtrasImage;
}
