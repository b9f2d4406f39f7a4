/*
 * Hosts the practice rewards screen, with two tabs in a ViewPager: the current card and past
 * cards. PracticeRewardsPresenter fetches their data for the stored practice id. Each new view
 * sets toFetchData so that onResume triggers one fetch, and the presenter answers through
 * updateViews or error. On success the tab fragments are refreshed, and dialogs may prompt for a
 * reward or show an extra message. On failure the message goes back to the presenter, and status
 * -1 signs the practice out.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.data.SharedPrefsHelper;
import com.selrivik.cavitydentalstaffagency.data.model.PracticeRewardsTree;
import com.selrivik.cavitydentalstaffagency.data.model.notificationModel.NotificationData;
import com.selrivik.cavitydentalstaffagency.presenter.PracticeRewardsPresenter;
import com.selrivik.cavitydentalstaffagency.views.activity.MainActivity;
import com.selrivik.cavitydentalstaffagency.views.activity.PracticeRewardSubmitGiftActivity;
import com.selrivik.cavitydentalstaffagency.views.fragments.Practices_Rewards_Tabs.PracticeRewards_ActiveCard_Fragment;
import com.selrivik.cavitydentalstaffagency.views.fragments.Practices_Rewards_Tabs.PracticeRewards_PastCards_Fragment;
import com.selrivik.cavitydentalstaffagency.views.view_interface.UpdateUiViews;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Rewards extends Fragment implements UpdateUiViews {
    MainActivity thisActivity;
    public SharedPrefsHelper sharedPrefsHelper;
    ArrayList<NotificationData> notificationList = new ArrayList<>();
    /**
     * Set when a fetch is due on the next onResume: after each view creation, and when the user
     * leaves to choose a reward.
     */
    boolean toFetchData = false;

    public static Rewards newInstance() {
        return new Rewards();
    }

    ViewPagerAdapter mAdapter;
    PracticeRewards_ActiveCard_Fragment mFragmentActiveCard;
    PracticeRewards_PastCards_Fragment mFragmentPastCards;
    PracticeRewardsPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity, or this cast throws ClassCastException. The fragment
        // relies on that activity's sharedPrefsHelper, its common helper and its sign-out method.
        thisActivity = (MainActivity) getActivity();
        sharedPrefsHelper = thisActivity.sharedPrefsHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_practice_rewards, container, false);
        TabLayout tabs = view.findViewById(R.id.tabs);
        setupViewPager(view.findViewById(R.id.viewPager));
        tabs.setupWithViewPager(view.findViewById(R.id.viewPager));
        presenter = new PracticeRewardsPresenter(thisActivity, this);
        toFetchData = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag after fetching stops later resumes, such as returning from another
        // app, from fetching again.
        if (toFetchData) {
            fetchData();
            toFetchData = false;
        }
    }

    private void fetchData() {
        String practiceId = sharedPrefsHelper.get("practice_id", "");
        presenter.fetchRewards(practiceId);
    }

    @Override
    public void error(String message) {
        thisActivity.common.showMsgOnUI(message, thisActivity);
    }

    @Override
    public <T> void updateViews(T data) {
        // status 1 means success. Any other value is treated as a failure, and -1 also ends the
        // practice session.
        PracticeRewardsTree dataTree = (PracticeRewardsTree) data;
        if (dataTree.status == 1) {
            thisActivity.common.dismissDialog();
            // Both tab fragments must already have their views, since refreshData writes to bound
            // views directly.
            mFragmentActiveCard.refreshData(dataTree.active_card, dataTree);
            mFragmentPastCards.refreshData(dataTree.past_cards);
            // The reward prompt appears only when the card's status text exactly equals Full of
            // stamps. equals is called on status, so a non-null active card needs a non-null
            // status.
            if (dataTree.active_card != null && dataTree.active_card.status.equals("Full of stamps")) {
                DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // reload the cards when the user comes back from choosing a reward
                        toFetchData = true;
                        Intent intent = new Intent(getActivity(), PracticeRewardSubmitGiftActivity.class)
                                .putExtra("card_id", dataTree.active_card.cardID);
                        // Started on the activity, so the result for request code 900 reaches the
                        // activity's onActivityResult rather than this fragment. The reload
                        // instead happens through toFetchData on resume.
                        getActivity().startActivityForResult(intent, 900);
                    }
                };
                DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                new AlertDialog.Builder(getActivity()).setMessage("Your current card is full, you can request a free reward now!")
                        .setPositiveButton("Choose Reward", positiveClick)
                        .setNegativeButton("Not Now", negativeClick).show();
            }
            if (dataTree.extra_message != null) {
                DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Ok button reaches here, so confirming the extra message reloads
                        // the rewards.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            fetchData();
                        }
                    }
                };
                new AlertDialog.Builder(thisActivity).setMessage(dataTree.extra_message)
                        .setPositiveButton("Ok", onClick).show();
            }
        } else {
            presenter.setErrorMessage(dataTree.message);
            if (dataTree.status == -1) {
                signOut();
            }
        }
    }

    @Override
    public <T> void onFalseViews(T data) {

    }

    @Override
    public void setActionBarData(String title) {

    }

    @Override
    public void setFooterName(String name) {

    }

    public void signOut() {
        thisActivity.signoutPractice();
    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment rather than to the activity.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // A recreated view gets back the tab fragments the child fragment manager still holds
        // (tagged by FragmentPagerAdapter), as the pager shows those instead of new ones.
        Fragment activeCard = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        Fragment pastCards = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        // Both fields must point at the fragments the pager really shows, because updateViews
        // refreshes the tabs through these references.
        mFragmentActiveCard = activeCard != null ? (PracticeRewards_ActiveCard_Fragment) activeCard : new PracticeRewards_ActiveCard_Fragment();
        mFragmentPastCards = pastCards != null ? (PracticeRewards_PastCards_Fragment) pastCards : new PracticeRewards_PastCards_Fragment();
        mAdapter.addFragment(mFragmentActiveCard, "Current Card");
        mAdapter.addFragment(mFragmentPastCards, "Past Cards");
        viewPager.setAdapter(mAdapter);
    }

    /**
     * Serves a fixed, ordered set of tab fragments. The fragment and title lists are parallel, so
     * index n holds both the page and its tab label.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with the page's tag is
            // attached yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Insertion order is the page order: the first call becomes position 0 and matches the :0
         * tag looked up in setupViewPager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
