package com.fenroza.app.common.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenroza.app.R;

import app.base.BaseActivity;
import app.base.WebViewBackListener;

/**
 * Shows one page, passed in the "keyWebUrl" extra, under a header whose back button steps
 * through the page history before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView instead of handing the page to another browser.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.header_back_button).setOnClickListener(new WebViewBackListener(this));

        String url = getIntent().getStringExtra("keyWebUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Goes to the previous page, or closes the screen on the first page.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
