/*
 * Lists earlier reward cards in a RecyclerView. onCreateView inflates the layout and ButterKnife
 * binds its RecyclerView. The parent then calls refreshData with the cards, which keeps its own
 * copy and sets a new adapter over it.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments.Practices_Rewards_Tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeRewardBean;
import com.selrivik.cavitydentalstaffagency.views.adapters.RecyclerPracticePastCardsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PracticeRewards_PastCards_Fragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ArrayList<PracticeRewardBean> past_cards = null;

    RecyclerPracticePastCardsAdapter myAdapter;

    @BindView(R.id.recyclerPastCards)
    RecyclerView cardsRecycle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_rewards_past_cards, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void refreshData(List<PracticeRewardBean> list) {
        // Each call starts from a new list, so cards from an earlier refresh never remain. A null
        // argument makes addAll throw NullPointerException.
        past_cards = new ArrayList<>();
        past_cards.clear();
        past_cards.addAll(list);
        myAdapter = new RecyclerPracticePastCardsAdapter(getActivity(), past_cards);
        // Needs onCreateView to have run first, or cardsRecycle is still null.
        cardsRecycle.setAdapter(myAdapter);

    }
}
