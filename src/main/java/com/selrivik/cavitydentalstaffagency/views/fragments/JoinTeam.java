/*
 * Displays the agency's CV submission page in an embedded WebView. onCreateView inflates the
 * shared web view layout, stores the WebView and passes it to uploadCv(). That method installs
 * MyWebViewClient as the chrome client and a default WebViewClient so navigation stays in the
 * view, enables JavaScript and zoom controls, then loads an https address.
 */
package com.selrivik.cavitydentalstaffagency.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.webViewClient.MyWebViewClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Same WebView setup as Home, pointed at the CV submission page.
 */
public class JoinTeam extends Fragment {

    FloatingActionButton floatingActionButton;

    public static JoinTeam newInstance() {
        return new JoinTeam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    WebView htmlWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_web_view, container, false);
        htmlWebView = view.findViewById(R.id.web_view);
        // Must follow the findViewById call, because uploadCv() uses htmlWebView and would throw
        // NullPointerException if it were still unset.
        uploadCv();
        return view;
    }

    private void uploadCv() {
        // A new client is created for each view, tied to whichever activity hosts the fragment at
        // that moment.
        htmlWebView.setWebChromeClient(new MyWebViewClient(getActivity()));
        WebSettings webSettings = htmlWebView.getSettings();
        htmlWebView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        htmlWebView.loadUrl("https://www.recruiter.example/send-us-your-cv/");
    }

}
