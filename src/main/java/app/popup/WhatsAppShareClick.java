/*
 * WhatsApp option of SharePopup: shares the post link through shareToApp with the WhatsApp target,
 * then records an analytics event.
 */
package app.popup;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

public class WhatsAppShareClick implements View.OnClickListener {
    public final SharePopup sharePopup;

    public WhatsAppShareClick(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onClick(View view) {
        this.sharePopup.shareToApp("WHATSAPP");
        FenrozaApp.sendEvent("SHARE_POST_NEW", "WHATSAPP_SHARE");
    }
}
