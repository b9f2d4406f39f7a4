/*
 * Shows a titled document screen. onCreate sets the layout, binds views, then reads both extras
 * from the launching intent. The web view is configured only on the path that actually loads a
 * page. Tapping back finishes the activity.
 */
package com.selrivik.cavitydentalstaffagency.views.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrivik.cavitydentalstaffagency.R;
import com.selrivik.cavitydentalstaffagency.views.common.BaseActivity;
import com.selrivik.cavitydentalstaffagency.webViewClient.MyWebViewClient;

/**
 * Shows the document at the "url" extra under the "attach_name" heading. Without a url only the
 * heading is shown.
 */
public class DocumentViewer extends BaseActivity {

    String attachName, url;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.webView)
    WebView documentWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_viewer);
        // Binding must follow setContentView, or the required views are not found.
        ButterKnife.bind(this);
        attachName = getIntent().getStringExtra("attach_name");
        url = getIntent().getStringExtra("url");

        title.setText(attachName);
        // A null url and an empty url are both skipped, so the web view stays blank and only the
        // title shows.
        if (url != null && !url.equals("")) {
            loadUrl();
        }
    }

    @OnClick({R.id.backImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
        }
    }

    private void loadUrl() {
        // Setting a plain WebViewClient makes the WebView load followed links itself instead of
        // handing them to another app.
        documentWebView.setWebChromeClient(new MyWebViewClient(DocumentViewer.this));
        documentWebView.setWebViewClient(new WebViewClient());

        WebSettings settings = documentWebView.getSettings();
        // JavaScript is on for the loaded page, and zoom works by pinch and by the on-screen
        // buttons.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);

        documentWebView.loadUrl(url);
    }
}
