/*
 * Lists documents by file name from a list the caller owns, and opens a tapped row in
 * DocumentViewer. Each ViewHolder is its own click listener. It looks the document up again at
 * click time, using the row's current adapter position, and passes its URL and file name as intent
 * extras. The adapter never changes the list, so the caller must notify it after changing the
 * list.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.complianceModel.ComplianceData;
import com.selrivik.cavitydentalstaffagency.presenter.ComplianceDocPresenter;
import com.selrivik.cavitydentalstaffagency.views.activity.DocumentViewer;

import java.util.ArrayList;

/**
 * One row per document, showing its file name. A tap opens the document in DocumentViewer.
 */
public class ComplianceRecycAdapter extends RecyclerView.Adapter<ComplianceRecycAdapter.ViewHolder> {

    private Activity mContext;
    private ArrayList<ComplianceData> complianceList;
    ComplianceDocPresenter presenter;

    public ComplianceRecycAdapter(Activity mContext, ArrayList<ComplianceData> complianceList, ComplianceDocPresenter presenter) {
        this.mContext = mContext;
        // The list is kept by reference, so later changes by the caller show up after a notify
        // call.
        this.complianceList = complianceList;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return complianceList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtFileName.setText(complianceList.get(position).fileName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compliance_recycler_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtFileName;

        ViewHolder(View itemView) {
            super(itemView);
            txtFileName = itemView.findViewById(R.id.txtFileName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the adapter. A row that has
            // moved since binding still opens the right document.
            ComplianceData complianceData = complianceList.get(getAdapterPosition());
            Intent intent = new Intent(mContext, DocumentViewer.class);
            // The two extra keys, "url" and "attach_name", are the contract with DocumentViewer.
            intent.putExtra("url", complianceData.urlName);
            intent.putExtra("attach_name", complianceData.fileName);
            mContext.startActivity(intent);
        }
    }
}
