/*
 * Keeps BrowserActivity's URL, title and progress bar in step with page loads, and keeps link
 * navigation inside the same WebView. onPageStarted shows the bar and records the URL;
 * onPageFinished records the final URL and title and hides the bar.
 */
package app.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenroza.app.common.activity.BrowserActivity;

public class BrowserWebViewClient
        extends WebViewClient {
    public final BrowserActivity activity;

    public BrowserWebViewClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The title is read from the view and written without an empty check, unlike the check in
        // BrowserChromeClient.onReceivedTitle.
        this.activity.shareSubject = view.getTitle();
        this.activity.urlTitleView.setText(this.activity.shareSubject);
        this.activity.url = url;
        this.activity.urlDescView.setText(this.activity.url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // Setting 1 clears the previous page's value, so BrowserChromeClient's forward-only check
        // accepts the new load's progress from the start.
        this.activity.progressBar.setProgress(1);
        this.activity.url = url;
        this.activity.urlDescView.setText(this.activity.url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true keeps the link in this WebView instead of leaving it to
        // the system.
        this.activity.webView.loadUrl(url);
        return true;
    }
}
