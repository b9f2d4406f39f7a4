/*
 * Shows worksheet report entries in a RecyclerView, one row per WorksheetReportData in
 * worksheetReportList. Each row gives the title, date, session type, start, end and total time,
 * and comments. onCreateViewHolder inflates a fixed row layout and binds its views by id.
 * onBindViewHolder copies the entry's strings into those views and turns the type code into a
 * readable label.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.worksheetReportModel.WorksheetReportData;
import com.selrivik.cavitydentalstaffagency.presenter.WorksheetReportPresenter;

import java.util.ArrayList;

public class WorksheetReportAdapter extends RecyclerView.Adapter<WorksheetReportAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<WorksheetReportData> worksheetReportList;

    WorksheetReportPresenter presenter;

    /**
     * The list is stored as given, and getItemCount and onBindViewHolder both read it. Its size
     * therefore sets the row count, and every bound position must lie within it.
     */
    public WorksheetReportAdapter(Context mContext, ArrayList<WorksheetReportData> worksheetReportList) {

        this.worksheetReportList = worksheetReportList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return worksheetReportList.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every text view is set on each bind, so a recycled row never shows values from its
        // previous entry. A null string leaves that TextView empty.
        WorksheetReportData worksheetReportData = worksheetReportList.get(position);

        String title = worksheetReportData.title;
        String date = worksheetReportData.date;
        String type = worksheetReportData.type;
        String comments = worksheetReportData.comments;
        String startTime = worksheetReportData.startTime;
        String endTime = worksheetReportData.endTime;
        String totalTime = worksheetReportData.totalTime;


        // txtPractice shows the entry's title field.
        holder.txtPractice.setText(title);
        holder.txtDate.setText(date);
        // type must not be null because equals is called on it. "AM" and "PM" map to the morning
        // and afternoon labels; any other value clears txtType, so a recycled row keeps no label.
        if (type.equals("AM")){
            holder.txtType.setText("( Morning )");
        } else if (type.equals("PM")){
            holder.txtType.setText("( Afternoon )");
        } else {
            holder.txtType.setText("");
        }
        holder.txtTotalTime.setText(totalTime);
        holder.txtStartTime.setText(startTime);
        holder.txtEndTime.setText(endTime);
        holder.txtComment.setText(comments);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params, while leaving it to the RecyclerView to add the row.
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.report_recycler_layout, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Holds the seven TextViews of one report row. The fields are package-private because the
     * binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        @BindView(R.id.dateTxt) TextView txtDate;
        @BindView(R.id.startTimeTxt) TextView txtStartTime;
        @BindView(R.id.endTimeTxt) TextView txtEndTime;
        @BindView(R.id.totalTimeTxt) TextView txtTotalTime;
        @BindView(R.id.commentTxt) TextView txtComment;
        @BindView(R.id.practiceTxt) TextView txtPractice;
        @BindView(R.id.typeTxt) TextView txtType;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
