/*
 * More option of SharePopup: shares the post link through the system chooser via shareToApp, then
 * records an analytics event.
 */
package app.popup;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

public class OtherShareClick implements View.OnClickListener {
    public final SharePopup sharePopup;

    public OtherShareClick(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onClick(View view) {
        this.sharePopup.shareToApp("OTHER");
        FenrozaApp.sendEvent("SHARE_POST_NEW", "OTHER_APPS");
    }
}
