/*
 * Shows the DBS other names from a list the caller owns: forename and surname on one line, the
 * date range on another. It shares its row layout with the address list. A tap passes the row's
 * position and bean to the activity's name-update launcher, so the activity can edit that entry.
 * theActivity has to be assigned from outside before any tap.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSOtherNameBean;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;

import java.util.ArrayList;

/**
 * The DBS other names: one row per name with its dates. A tap opens the name for editing through
 * theActivity, which the fragment sets after construction.
 */
public class DBSOtherNamesAdapter extends RecyclerView.Adapter<DBSOtherNamesAdapter.ViewHolder> {

    /**
     * Must be set before any row is tapped; while it is null, a tap throws a NullPointerException
     * in onClick.
     */
    public MainActivity theActivity;
    private Context mContext;
    private ArrayList<DBSOtherNameBean> otherNameList;

    public DBSOtherNamesAdapter(Context mContext, ArrayList<DBSOtherNameBean> otherNameList) {
        this.mContext = mContext;
        this.otherNameList = otherNameList;
    }

    @Override
    public int getItemCount() {
        return otherNameList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DBSOtherNameBean otherName = otherNameList.get(position);
        // A null part prints as "null" under Java concatenation; for example, Forename "Ann" with
        // a null Surname shows "Ann null".
        holder.txtMain.setText(otherName.Forename + " " + otherName.Surname);
        holder.txtDates.setText(otherName.DateFrom + " - " + otherName.DateTo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dbs_list_recycler_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtMain, txtDates;

        ViewHolder(View itemView) {
            super(itemView);
            txtMain = itemView.findViewById(R.id.txtMain);
            txtDates = itemView.findViewById(R.id.txtDates);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is passed so the activity can replace that exact entry after editing.
            int position = getAdapterPosition();
            theActivity.launchDBSaddName_update(position, otherNameList.get(position));
        }
    }
}
