/*
 * Hands the held CreditsActivity to ApiClient.shareInviteLink on every tap; the listener keeps no
 * other state than that activity reference.
 */
package app.credits.listener;

import android.view.View;

import com.fenroza.app.features.credits.CreditsActivity;

import app.api.ApiClient;

/**
 * Shares the invite link from the credits screen.
 */
public class InviteFriendClickListener implements View.OnClickListener {
    public final CreditsActivity activity;

    public InviteFriendClickListener(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApiClient.shareInviteLink(activity);
    }
}
