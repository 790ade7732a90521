/*
 * Feeds WebView load progress and page titles into the owning BrowserActivity's progress bar,
 * title view and shareSubject field. The bar only moves forward from these callbacks, and
 * BrowserWebViewClient sets it back to 1 whenever a page starts loading.
 */
package app.base;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenroza.app.common.activity.BrowserActivity;

public class BrowserChromeClient
        extends WebChromeClient {
    public final BrowserActivity activity;

    public BrowserChromeClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Lower values are ignored so the bar never steps back within a load, e.g. a bar at 60
        // receiving 40 stays at 60.
        if (this.activity.progressBar.getProgress() < newProgress) {
            this.activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null or empty title keeps the previous subject and title text.
        if (!TextUtils.isEmpty(title)) {
            this.activity.shareSubject = title;
            this.activity.urlTitleView.setText(this.activity.shareSubject);
        }
    }
}
