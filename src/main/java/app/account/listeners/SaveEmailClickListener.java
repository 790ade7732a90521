package app.account.listeners;

import android.view.View;
import android.widget.EditText;

import com.fenroza.app.application.FenrozaApp;

import app.api.ApiClient;

import java.util.regex.Pattern;

/**
 * Handles Save in the email dialog: it trims and validates the address, then updates the owner's
 * views right away. It sends the address to the API and dismisses the dialog. The dialog must be a
 * SettingsEmailDialog, since its owner's views are reached by casting.
 */
public class SaveEmailClickListener implements View.OnClickListener {

    public final EditText emailField;

    public final UpdateEmailDialog dialog;

    public SaveEmailClickListener(UpdateEmailDialog dialog, EditText emailField) {
        this.dialog = dialog;
        this.emailField = emailField;
    }

    @Override
    public void onClick(View v) {
        String email = this.emailField.getText().toString().trim();
        if (email.length() != 0) {
            final Pattern emailPattern = Pattern.compile(
                    "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$",
                    Pattern.CASE_INSENSITIVE
            );
            if (!emailPattern.matcher(email).find()) {
                FenrozaApp.showShortToast(dialog.getContext(), "Invalid email address");
                return;
            }
            ((SettingsEmailDialog)dialog).owner.setEmailView.setVisibility(View.GONE);
            ((SettingsEmailDialog)dialog).owner.emailView.
                    setVisibility(View.VISIBLE);
            ((SettingsEmailDialog)dialog).owner.emailView.setText(email);

            // The views above already show the new address; prefs are only written by
            // SaveEmailCallback on success.
            ApiClient.apiService.updateEmail(email, new SaveEmailCallback(this, email));
            dialog.dismiss();
        } else {
            FenrozaApp.showShortToast(dialog.getContext(), "Please enter the email address");
        }
    }
}
