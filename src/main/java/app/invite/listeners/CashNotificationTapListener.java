/*
 * Does exactly what CashNotificationClickListener does: on a tap it builds the share message from
 * the fragment's context and passes it to ShareHelper.shareToWhatsApp with the same label twice.
 */
package app.invite.listeners;

import android.view.View;

import com.fenroza.app.features.invite.NewInviteFragment;

import app.image.ShareHelper;

public class CashNotificationTapListener implements View.OnClickListener {
    public final NewInviteFragment fragment;

    public CashNotificationTapListener(NewInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String shareMessage = ShareHelper.buildShareMessage(fragment.getContext());
        ShareHelper.shareToWhatsApp(fragment.getContext(), shareMessage, "Click On Zorvo Cash App Notification", "Click On Zorvo Cash App Notification");
    }
}
