/*
 * Click handler that opens the settings email dialog, passing itself as owner so the dialog can
 * reach the settings fragment and both email text views held here.
 */
package app.account.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.account.UserAccountSettingFragment;

public class EditEmailClickListener implements View.OnClickListener {
    public final UserAccountSettingFragment fragment;
    public final TextView setEmailView;
    public final TextView emailView;

    public EditEmailClickListener(UserAccountSettingFragment fragment, TextView setEmailView, TextView emailView) {
        this.fragment = fragment;
        this.setEmailView = setEmailView;
        this.emailView = emailView;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the fragment's context, so this assumes the fragment is still
        // attached when the click arrives.
        new SettingsEmailDialog(this, this.fragment.getContext()).show();
    }
}
