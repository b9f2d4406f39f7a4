/*
 * Shows one notification per row, using a list the caller owns and never changes here. Each row
 * has a title, a message, and the date and time joined on one line. Rows have no click handling;
 * the ViewHolder only caches its three text views.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.notificationModel.NotificationData;

import java.util.ArrayList;

/**
 * One row per notification: title, message, then date and time.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private ArrayList<NotificationData> notificationList;

    public NotificationAdapter(Context mContext, ArrayList<NotificationData> notificationList) {
        this.mContext = mContext;
        this.notificationList = notificationList;
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NotificationData notificationData = notificationList.get(position);
        holder.txtTitle.setText(notificationData.title);
        holder.txtMessage.setText(notificationData.message);
        // The date and time are joined by one space; for example, date "12/03" and time "10:30"
        // show "12/03 10:30", and a null part prints as "null".
        holder.txtDateTime.setText(notificationData.date + " " + notificationData.time);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_recycler_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtMessage, txtDateTime;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtDateTime = itemView.findViewById(R.id.txtDateTime);
        }
    }
}
