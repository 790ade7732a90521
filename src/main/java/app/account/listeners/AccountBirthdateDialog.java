/*
 * Birthdate dialog for the account screen: when it reports an age and gender, it ignores both
 * values and has the activity rebind the user details.
 */
package app.account.listeners;

import android.content.Context;

import com.fenroza.app.features.account.UserAccountActivity;

public class AccountBirthdateDialog extends BirthdateDialog {
    public final UserAccountActivity activity;

    public AccountBirthdateDialog(UserAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void updateProfile(int age, String gender) {
        activity.bindUserDetails();
    }

}
