/*
 * Wraps a new WebView as the entire content of a Dialog styled GameDialogStyle. builder creates
 * both objects, setUrl loads into that WebView and show displays the dialog.
 */
package com.xf.cyfs2kdhx;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ly.zdkh.R;

/**
 * Shows a page in a WebView dialog. Call builder() before setUrl() or show().
 */
public class WebDialog {
    private Context context;
    private Dialog dialog;
    private WebView webView;

    public WebDialog(Context context) {
        this.context = context;
    }

    public WebDialog builder() {
        webView = new WebView(context);
        // A WebViewClient keeps page navigation inside this WebView instead of handing links to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        dialog = new Dialog(context, R.style.GameDialogStyle);
        dialog.setContentView(webView);
        return this;
    }

    public WebDialog setUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
