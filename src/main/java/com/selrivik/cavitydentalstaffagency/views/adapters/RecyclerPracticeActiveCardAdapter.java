/*
 * Fills a fixed grid of 40 stamp cells for a practice's active card. The first stamps_count cells
 * show the checked drawable and the rest show the unchecked one. The host sets containerWidth and
 * containerHeight, and onCreateViewHolder sizes every cell from them.
 */
package com.selrivik.cavitydentalstaffagency.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrivik.cavitydentalstaffagency.R;

public class RecyclerPracticeActiveCardAdapter extends RecyclerView.Adapter<RecyclerPracticeActiveCardAdapter.ActiveStampViewHolder> {

    private Context mContext;
    /**
     * A cell is checked when its position is below this count. For example, 3 checks positions 0
     * to 2 and leaves 3 to 39 unchecked; 0 or less leaves every cell unchecked, and 40 or more
     * checks them all.
     */
    private int stamps_count = 0;

    /**
     * These are read only in onCreateViewHolder, so they must be set before the first row is
     * created. Cells created earlier keep their old size.
     */
    public float containerWidth = 0;
    public float containerHeight = 0;

    public RecyclerPracticeActiveCardAdapter(Context mContext, int _stamps_count) {

        this.stamps_count = _stamps_count;
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(final ActiveStampViewHolder holder, final int position) {

        if(position<stamps_count){
            holder.imgMain.setImageResource(R.drawable.stamp_checked);
        } else {
            holder.imgMain.setImageResource(R.drawable.stamp_unchecked);
        }
    }

    @Override
    public ActiveStampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.practice_active_card_recycler_layout, parent, false);

        // Size each stamp so the card shows a 5 x 8 grid
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.width = (int)Math.floor(containerWidth/5);
        layoutParams.height = (int)Math.floor((containerHeight- 50) /8);
        view.setLayoutParams(layoutParams);

        ActiveStampViewHolder viewHolder = new ActiveStampViewHolder(view);
        return viewHolder;
    }

    class ActiveStampViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        @BindView(R.id.imageMain) ImageView imgMain;

        ActiveStampViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public int getItemCount() {
        return 40;
    }

}
