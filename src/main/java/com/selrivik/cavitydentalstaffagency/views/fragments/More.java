/*
 * Shows the two headings in a one-line-per-row list built in code, with no layout file; tapping a
 * row opens MoreWebLinkActivity with that row's heading and URL in the heading and url extras.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.selrivik.cavitydentalstaffagency.views.activity.MoreWebLinkActivity;

/**
 * Lists the agency's web pages; a tap opens the page in MoreWebLinkActivity under its heading.
 */
public class More extends Fragment {

    /**
     * HEADINGS and URLS are parallel arrays, so the row at position i opens URLS[i] under
     * HEADINGS[i]. Both must keep the same length and order.
     */
    private static final String[] HEADINGS = {"About Us", "Send us your CV"};
    private static final String[] URLS = {"http://www.recruiter.example/about-us/", "https://www.recruiter.example/send-us-your-cv/"};

    public static More newInstance() {
        return new More();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, HEADINGS));
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getActivity(), MoreWebLinkActivity.class)
                .putExtra("heading", HEADINGS[position])
                .putExtra("url", URLS[position])));
        return listView;
    }
}
