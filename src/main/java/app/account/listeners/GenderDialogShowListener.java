/*
 * Click handler that shows its BirthdateDialog when tapped; the fragment passed to the constructor
 * is ignored.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.UserAccountSettingFragment;

public class GenderDialogShowListener implements View.OnClickListener {
    public final BirthdateDialog dialog;

    public GenderDialogShowListener(UserAccountSettingFragment fragment, BirthdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.show();
    }
}
