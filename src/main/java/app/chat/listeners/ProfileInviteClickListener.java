/*
 * Click listener that opens the invite screen through the share helper, using the context of the
 * profile tab screen it was created with.
 */
package app.chat.listeners;

import android.view.View;

import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import app.image.ShareHelper;

public class ProfileInviteClickListener implements View.OnClickListener {

    public final UserAccountTabScreen screen;

    public ProfileInviteClickListener(final UserAccountTabScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.openInviteScreen(screen.getContext());
    }
}
