/*
 * Click handler that opens the invite screen through ShareHelper, using the stored account
 * activity, on every tap.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.UserAccountActivity;

import app.image.ShareHelper;

public class UserAccountActionClickListener implements View.OnClickListener {
    public final UserAccountActivity activity;

    public UserAccountActionClickListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.openInviteScreen(activity);
    }
}
