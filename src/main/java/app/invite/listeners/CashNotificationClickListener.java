/*
 * Builds the invite share message from the fragment's context when tapped and passes it to
 * ShareHelper.shareToWhatsApp, giving the same label string for both of the last two arguments.
 */
package app.invite.listeners;

import android.view.View;

import com.fenroza.app.features.invite.NewInviteFragment;

import app.image.ShareHelper;

public class CashNotificationClickListener implements View.OnClickListener {
    public final NewInviteFragment fragment;

    public CashNotificationClickListener(NewInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String shareMessage = ShareHelper.buildShareMessage(fragment.getContext());
        ShareHelper.shareToWhatsApp(fragment.getContext(), shareMessage, "Click On Zorvo Cash App Notification", "Click On Zorvo Cash App Notification");
    }
}
