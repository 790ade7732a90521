/*
 * Handles taps in the browser's popup menu: copying the current URL, opening it in an external
 * app, and stepping back or forward in the WebView history. Whichever item is tapped, including
 * ids not listed in the switch, the popup is dismissed afterwards.
 */
package app.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.common.activity.BrowserActivity;

public class BrowserMenuClickListener
        implements View.OnClickListener {
    public final BrowserActivity activity;
    public final PopupWindow popupWindow;

    public BrowserMenuClickListener(BrowserActivity browserActivity, PopupWindow popupWindow) {
        this.activity = browserActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Copies activity.url, which BrowserWebViewClient updates on every page start and
            // finish, to the clipboard as plain text labelled "URL", then confirms with a short
            // toast.
            case R.id.menu_copy_link:
                ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("URL", this.activity.url));
                Toast.makeText(this.activity, R.string.browser_link_copy_msg, Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_open_in_browser:
                // Hands the current URL to whichever app resolves ACTION_VIEW for it.
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.url)));
                break;
            case R.id.browser_action_back:
                // The canGoBack and canGoForward guards make these items do nothing at either end
                // of the history; both paths still reach the dismiss below.
                if (this.activity.webView.canGoBack()) {
                    this.activity.webView.goBack();
                    break;
                }
                break;
            case R.id.browser_action_forward:
                if (this.activity.webView.canGoForward()) {
                    this.activity.webView.goForward();
                    break;
                }
                break;
        }
        // Runs after every branch, so a tap always closes the menu.
        this.popupWindow.dismiss();
    }
}
