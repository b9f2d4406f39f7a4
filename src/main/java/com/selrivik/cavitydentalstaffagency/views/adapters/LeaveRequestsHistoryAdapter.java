/*
 * Lists leave requests in a RecyclerView, one row per entry of dataList, showing request type,
 * start date, end date and status. onCreateViewHolder inflates a fixed row layout, and
 * onBindViewHolder fills the texts and stores the entry and the delegate on the holder. Tapping a
 * row's cancel image calls the delegate's buttonCancelClicked with the entry last bound to that
 * holder.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.Forms_LeaveRequestsHistoryBean.Forms_LeaveRequestsHistoryBean_unit;
import com.selrivik.cavitydentalstaffagency.views.activity.Forms_LeavesHistoryCellDelegate;

import java.util.ArrayList;

public class LeaveRequestsHistoryAdapter extends RecyclerView.Adapter<LeaveRequestsHistoryAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<Forms_LeaveRequestsHistoryBean_unit> dataList;
    private Forms_LeavesHistoryCellDelegate theDelegate;

    /**
     * dataList is stored as given, not copied. getItemCount and onBindViewHolder both read it
     * directly, so its size sets the row count.
     */
    public LeaveRequestsHistoryAdapter(Context mContext, ArrayList<Forms_LeaveRequestsHistoryBean_unit> dataList, Forms_LeavesHistoryCellDelegate delegate) {

        this.dataList = dataList;
        this.mContext = mContext;
        this.theDelegate = delegate;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Forms_LeaveRequestsHistoryBean_unit theDataBean = dataList.get(position);

        String requestType = theDataBean.requestType;
        String startDate = theDataBean.startDate;
        String endDate = theDataBean.endDate;
        String status = theDataBean.status;

        holder.txtRequestType. setText(requestType);
        holder.txtFromDate. setText(startDate);
        holder.txtToDate. setText(endDate);
        holder.txtStatus. setText(status);

        // The entry and the delegate are saved on the holder because onClick receives no position.
        // Rebinding a recycled holder overwrites them, so a click reports the entry the row
        // currently shows.
        holder.dataForCell = theDataBean;
        holder.theDelegate = theDelegate;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.forms_leave_requests_history_recycler_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        @BindView(R.id.txtRequestType) TextView txtRequestType;
        @BindView(R.id.txtValFromDate) TextView txtFromDate;
        @BindView(R.id.txtValToDate) TextView txtToDate;
        @BindView(R.id.txtValStatus) TextView txtStatus;
        @BindView(R.id.imgCancel) ImageView imgCancel;

        Forms_LeaveRequestsHistoryBean_unit dataForCell;
        Forms_LeavesHistoryCellDelegate theDelegate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the cancel image listens for clicks, not the whole row. onClick relies on
            // onBindViewHolder having set theDelegate and dataForCell beforehand.
            imgCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            theDelegate.buttonCancelClicked(dataForCell);
        }
    }
}
