/*
 * Shows a web page inside the app. The page address comes from the intent extra "url" and the
 * toolbar title from the extra "heading". loadUrl installs the clients, enables JavaScript and
 * zoom controls, and then loads the address. The back image closes the screen.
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

public class MoreWebLinkActivity extends BaseActivity {

    /**
     * Both values are read straight from the launching intent in onCreate and are null if the
     * extras are missing.
     */
    String heading,url;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.webView)
    WebView htmlWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblink_webview);
        // Binding must follow setContentView so that the bound views already exist in the
        // hierarchy.
        ButterKnife.bind(this);
        heading = getIntent().getStringExtra("heading");
        url = getIntent().getStringExtra("url");

        title.setText(heading);
        loadUrl();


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


        // The chrome client receives this activity as its context.
        htmlWebView.setWebChromeClient(new MyWebViewClient(MoreWebLinkActivity.this));

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        htmlWebView.setWebViewClient(new WebViewClient());

        WebSettings settings = htmlWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);

        htmlWebView.loadUrl(url);

    }
}
