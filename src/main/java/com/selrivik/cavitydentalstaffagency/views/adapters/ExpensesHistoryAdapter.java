/*
 * Shows one row per claimed day with six text fields: the date, then five amounts, each with its
 * own label. The rows only display data and have no click handling. The list is held by reference
 * and is never changed here, so the caller must notify the adapter after changing it.
 * onCreateViewHolder looks up each text view once per ViewHolder, and onBindViewHolder only sets
 * the text.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.ExpenseHistoryBean;

import java.util.ArrayList;

/**
 * One row per claimed day: the date, then mileage, fares, tolls, parking fees and extras.
 */
public class ExpensesHistoryAdapter extends RecyclerView.Adapter<ExpensesHistoryAdapter.ViewHolder> {

    private Activity mContext;
    /**
     * The list belongs to the caller; this adapter only reads it.
     */
    private ArrayList<ExpenseHistoryBean.ExpenseHistoryBean_unit> expensesList;

    public ExpensesHistoryAdapter(Activity mContext, ArrayList<ExpenseHistoryBean.ExpenseHistoryBean_unit> expensesList) {
        this.mContext = mContext;
        this.expensesList = expensesList;
    }

    @Override
    public int getItemCount() {
        return expensesList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ExpenseHistoryBean.ExpenseHistoryBean_unit expense = expensesList.get(position);
        holder.txtDate.setText(expense.dateString);
        // Each amount is shown as its label plus the value's string form, so mileage 12.5 shows
        // "Mileage: 12.5", and a null value shows "Mileage: null".
        holder.txtMileage.setText("Mileage: " + expense.mileage);
        holder.txtFare.setText("Fares: " + expense.fare);
        holder.txtTolls.setText("Tolls: " + expense.tolls);
        holder.txtParking.setText("Parking Fees: " + expense.parking_fees);
        holder.txtExtras.setText("Extras: " + expense.extras);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expenses_history_recycler_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds no listener, so tapping a row does nothing.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtMileage, txtFare, txtTolls, txtParking, txtExtras;

        ViewHolder(View itemView) {
            super(itemView);
            // The view ids differ from the field names (dateTxt for txtDate, and so on), so
            // renaming one side means checking the layout.
            txtDate = itemView.findViewById(R.id.dateTxt);
            txtMileage = itemView.findViewById(R.id.mileageTxt);
            txtFare = itemView.findViewById(R.id.fareTxt);
            txtTolls = itemView.findViewById(R.id.tollsTxt);
            txtParking = itemView.findViewById(R.id.parkingTxt);
            txtExtras = itemView.findViewById(R.id.extrasTxt);
        }
    }
}
