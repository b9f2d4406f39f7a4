/*
 * Plain holder for one expense entry, with every amount kept as a string. It has no Gson
 * annotations, so default Gson would use the field names themselves as JSON keys.
 */
package com.selrivik.cavitydentalstaffagency.data.model.expensesModel;

public class ExpensesData {

    public String date;

    public String mileage;

    public String fare;

    public String tolls;

    public String parking_fees;

    public String extras;

    public String practice;

    public String nurse_id;
}
