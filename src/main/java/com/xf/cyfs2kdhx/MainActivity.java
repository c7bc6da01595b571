/*
 * Hosts the game in a WebView with JavaScript and DOM storage on. It registers this activity as
 * the page's xfGame bridge for ad preloading and for cookie and localStorage strings kept in
 * preferences. The game URL from the assets config loads only after a stored termsAgreed flag,
 * which the terms dialog's OK button sets. A static main-looper handler loads the javascript:
 * strings because bridge calls arrive off the UI thread.
 */
package com.xf.cyfs2kdhx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 游戏主界面：WebView 加载游戏页面，页面通过 xfGame 接口调用广告和存储。
 */
public class MainActivity extends Activity {

    /**
     * Static and reassigned on each onCreate, so posted messages reach the newest activity's
     * WebView.
     */
    public static Handler xfGameHandler;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "xfGame");
        setContentView(webView);

        // Loads each javascript: string that TTAdUtils.send2JS sends.
        xfGameHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what 0 is handled, and the URL is the "data" string of the bundle.
                if (msg.what == 0) {
                    webView.loadUrl(msg.getData().getString("data"));
                }
            }
        };

        // The return skips the dialog once agreement was stored, so later launches go straight to
        // the game.
        if ((Boolean) SPUtils.get("game_data", this, "termsAgreed", false)) {
            startGame();
            return;
        }
        new TermsDialog(this).builder().setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("game_data", MainActivity.this, "termsAgreed", true);
                startGame();
            }
        }).show();
    }

    private void startGame() {
        try {
            // A missing element or an unreadable asset throws; it is only logged, which leaves the
            // WebView blank.
            webView.loadUrl(PlatformUtlis.GetCommonDataByTagName(this, "gameUrl"));
        } catch (Exception e) {
            LogUtlis.log("游戏地址读取失败：" + e);
        }
    }

    @JavascriptInterface
    public void adPreloading(String json) {
        TTAdUtils.getInstance(this).AdPreloading(json);
    }

    @JavascriptInterface
    public void setCookie(String cookie) {
        SPUtils.getInstance(this).setCookiePrefs(cookie);
    }

    @JavascriptInterface
    public String getCookie() {
        return SPUtils.getInstance(this).getCookiePrefs();
    }

    @JavascriptInterface
    public void setLocalStorage(String localStorage) {
        SPUtils.getInstance(this).setlocalStoragePrefs(localStorage);
    }

    @JavascriptInterface
    public String getLocalStorage() {
        return SPUtils.getInstance(this).getlocalStoragePrefs();
    }
}
