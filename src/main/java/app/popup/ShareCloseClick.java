/*
 * Close icon of SharePopup: dismisses the popup and hides the second anchor view; the popup must
 * also be a DetailOverlayPopup.
 */
package app.popup;

import android.view.View;

import app.postdetail.listeners.DetailOverlayPopup;

public class ShareCloseClick implements View.OnClickListener {
    public final SharePopup sharePopup;

    public ShareCloseClick(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onClick(View view) {
        this.sharePopup.popupWindow.dismiss();
        ((DetailOverlayPopup) this.sharePopup).anchorView2.setVisibility(View.GONE);
    }
}
