/*
 * Birthdate dialog for the profile tab: it ignores the reported age and gender and has the tab
 * refresh its profile details.
 */
package app.chat.listeners;

import android.content.Context;

import com.fenroza.app.features.tabscreen.UserAccountTabScreen;

import app.account.listeners.BirthdateDialog;

public class ProfileTabBirthdateDialog extends BirthdateDialog {

    public final UserAccountTabScreen screen;

    public ProfileTabBirthdateDialog(UserAccountTabScreen screen, Context context) {
        super(context);
        this.screen = screen;
    }

    @Override
    public void updateProfile(int age, String gender) {
        UserAccountTabScreen.refreshProfileDetails(screen);
    }

    @Override
    public void clearSelection() {
        
    }
}
