/*
 * Shows the current reward card as a five-column grid of stamps under a headline. onCreateView
 * inflates the layout and lets ButterKnife fill the view fields. The parent later pushes data
 * through refreshData, which builds a new adapter from the stamp count and the current size of the
 * RecyclerView.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments.Practices_Rewards_Tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeRewardBean;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeRewardsTree;
import com.selrivik.cavitydentalstaffagency.views.adapters.RecyclerPracticeActiveCardAdapter;

public class PracticeRewards_ActiveCard_Fragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    RecyclerPracticeActiveCardAdapter myAdapter;
    @BindView(R.id.recyclerActiveCard)
    RecyclerView cardRecycle;
    @BindView(R.id.activeCardMainHeader)
    TextView textMainHeadline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_rewards_active_card, container, false);
        ButterKnife.bind(this,view);
        cardRecycle.setLayoutManager(new GridLayoutManager(getContext(),5));
        return view;
    }

    public void refreshData(PracticeRewardBean dataBean,PracticeRewardsTree dataTree) {
        // stamps_count arrives as text. A null bean gives 0 stamps, and text that is not a whole
        // number makes Integer.parseInt throw NumberFormatException.
        int stamCount = dataBean != null ? Integer.parseInt(dataBean.stamps_count) : 0;
        textMainHeadline.setText(dataTree.header_message);
        myAdapter = new RecyclerPracticeActiveCardAdapter(getActivity(), stamCount);
        // The measured size is read when refreshData runs, so if the grid has not been laid out
        // yet both values are 0.
        myAdapter.containerWidth = cardRecycle.getMeasuredWidth();
        myAdapter.containerHeight = cardRecycle.getMeasuredHeight();
        cardRecycle.setAdapter(myAdapter);
    }
}
