/*
 * Shows a web page inside the fragment: onCreateView inflates a layout holding a WebView, then
 * team() sets it up and loads a fixed about-us address over plain http. JavaScript is enabled and
 * zoom controls are displayed. A default WebViewClient keeps followed links inside the view
 * instead of handing them to a browser, and MyWebViewClient is installed as the chrome client.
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

public class Home extends Fragment {

    public static Home newInstance() {
        return new Home();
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
        // Runs after the lookup above, since team() uses htmlWebView.
        team();
        return view;
    }


    private void team() {
        htmlWebView.setWebChromeClient(new MyWebViewClient(getActivity()));
        WebSettings webSettings = htmlWebView.getSettings();
        htmlWebView.setWebViewClient(new WebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        htmlWebView.loadUrl("http://www.recruiter.example/about-us/");
    }
}
