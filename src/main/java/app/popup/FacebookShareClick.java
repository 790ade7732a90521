/*
 * Facebook option of SharePopup: starts the shortened-link flow through shareViaLink and records
 * an analytics event.
 */
package app.popup;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

public class FacebookShareClick implements View.OnClickListener {
    public final SharePopup sharePopup;

    public FacebookShareClick(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onClick(View view) {
        this.sharePopup.shareViaLink();
        FenrozaApp.sendEvent("SHARE_POST_NEW", "FB_SHARE");
    }
}
