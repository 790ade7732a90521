/*
 * Popup dismiss handler that calls the popup's onInviteSelected on every dismissal, whatever
 * caused it.
 */
package app.popup;

import android.widget.PopupWindow;

public class ShareDismissListener implements PopupWindow.OnDismissListener {
    public final EventSharePopup popup;

    public ShareDismissListener(EventSharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.onInviteSelected();
    }
}
