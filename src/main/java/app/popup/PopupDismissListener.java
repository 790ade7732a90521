/*
 * Hides the second anchor view each time the share popup closes; the SharePopup it holds must also
 * be a DetailOverlayPopup for the cast.
 */
package app.popup;

import android.view.View;
import android.widget.PopupWindow;

import app.postdetail.listeners.DetailOverlayPopup;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SharePopup sharePopup;

    public PopupDismissListener(SharePopup sharePopup) {
        this.sharePopup = sharePopup;
    }

    @Override
    public void onDismiss() {
        ((DetailOverlayPopup) this.sharePopup).anchorView2.setVisibility(View.GONE);
    }
}
