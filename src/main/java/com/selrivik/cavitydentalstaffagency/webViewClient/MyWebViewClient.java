/*
 * Shows a modal, non-cancellable progress dialog while a WebView page loads and dismisses it when
 * loading reaches 100.
 */
package com.selrivik.cavitydentalstaffagency.webViewClient;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selrivik.cavitydentalstaffagency.R;

public class MyWebViewClient extends WebChromeClient  {
    private Context context;
    private Dialog progressDialog;

    public MyWebViewClient(Context c)  {
        this.context = c;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The first progress update of a load creates and shows the dialog; if that update is
        // already 100, the dialog is dismissed right away.
        if (progressDialog == null){
            progressDialog = new Dialog(context, R.style.theme_Dialog);
            progressDialog.setContentView(R.layout.custom_dialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            
        }

        if (newProgress == 100) {
            // Clearing the field lets the next page load create a new dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
