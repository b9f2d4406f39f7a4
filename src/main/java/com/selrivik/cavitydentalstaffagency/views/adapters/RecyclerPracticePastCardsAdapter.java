/*
 * Lists a practice's past reward cards in a RecyclerView, one row per PracticeRewardBean in
 * dataList. Each row's title is built from the card ID. Its subtitle is built from whichever of
 * status, creation time and selected gift are present, in a fixed row layout inflated by
 * onCreateViewHolder.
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
import com.selrivik.cavitydentalstaffagency.data.model.PracticeRewardBean;

import java.util.ArrayList;

public class RecyclerPracticePastCardsAdapter extends RecyclerView.Adapter<RecyclerPracticePastCardsAdapter.PastRewardViewHolder> {


    private Context mContext;
    private ArrayList<PracticeRewardBean> dataList;

    public RecyclerPracticePastCardsAdapter(Context mContext, ArrayList<PracticeRewardBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final PastRewardViewHolder holder, final int position) {

        PracticeRewardBean pRewardBeanObj = dataList.get(position);

        String theCardId = pRewardBeanObj.cardID;
        // A null cardID is still shown, as "Card #null", because string concatenation prints null.
        String theCardNumber = "Card #" +theCardId;
        holder.txtTitle. setText(theCardNumber);

        String theStringStatus = pRewardBeanObj.status;
        // The subtitle starts empty and gains only non-null fields, which keeps absent fields out
        // and clears text left by a recycled row. Example: status Done, createdOn null and
        // selectedGift Mug give "Status :Done", a line break, then "Selected Prize :Mug". If all
        // three are null, the subtitle is empty.
        String theStringStatusSubText = "";
        if (theStringStatus!=null){
            theStringStatusSubText = "Status :"+pRewardBeanObj.status + "\n";
        }
        if (pRewardBeanObj.createdOn!=null){
            theStringStatusSubText = theStringStatusSubText+"Created On :"+pRewardBeanObj.createdOn + "\n";
        }
        if (pRewardBeanObj.selectedGift!=null){
            theStringStatusSubText = theStringStatusSubText+"Selected Prize :"+pRewardBeanObj.selectedGift ;
        }
        holder.txtSubTitle. setText(theStringStatusSubText);
    }

    @Override
    public PastRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.practice_past_reward_recycler_layout, parent, false);
        PastRewardViewHolder viewHolder = new PastRewardViewHolder(view);
        return viewHolder;
    }

    class PastRewardViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        @BindView(R.id.txtTitle) TextView txtTitle;
        @BindView(R.id.txtSubTitle) TextView txtSubTitle;

        PastRewardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
