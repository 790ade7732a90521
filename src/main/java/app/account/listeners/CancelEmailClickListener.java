package app.account.listeners;

import android.view.View;

/**
 * Handles the email dialog's Cancel button: it dismisses the dialog without saving the address.
 */
public class CancelEmailClickListener implements View.OnClickListener {

    public final UpdateEmailDialog dialog;

    public CancelEmailClickListener(UpdateEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
