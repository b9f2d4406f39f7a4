/*
 * Shows the DBS address history from a list the caller owns: the address, city and postcode on one
 * line, the date range on another. A tap passes the row's position and its bean to the activity's
 * update launcher, so the activity can edit that entry in place. The rows need theActivity to be
 * set; the constructor does not set it.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.dbs.DBSAddressBean;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;

import java.util.ArrayList;

/**
 * The DBS address history: one row per address with its dates. A tap opens the address for
 * editing through theActivity, which the fragment sets after construction.
 */
public class DBSAddressesAdapter extends RecyclerView.Adapter<DBSAddressesAdapter.ViewHolder> {

    /**
     * Must be set before any row is tapped; while it is null, a tap throws a NullPointerException
     * in onClick.
     */
    public MainActivity theActivity;
    private Context mContext;
    private ArrayList<DBSAddressBean> addressList;

    public DBSAddressesAdapter(Context mContext, ArrayList<DBSAddressBean> addressList) {
        this.mContext = mContext;
        this.addressList = addressList;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DBSAddressBean address = addressList.get(position);
        // Java string concatenation prints a null field as "null". For example, Address "1 High
        // St", City "Leeds", Postcode null shows as "1 High St, Leeds, null".
        holder.txtMain.setText(address.Address + ", " + address.City + ", " + address.Postcode);
        holder.txtDates.setText(address.DateFrom + " - " + address.DateTo);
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
            // The position goes along with the bean so the activity knows which entry in the list
            // to replace after editing.
            int position = getAdapterPosition();
            theActivity.launchDBSaddAddress_update(position, addressList.get(position));
        }
    }
}
