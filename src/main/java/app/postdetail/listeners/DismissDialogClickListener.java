/*
 * Click handler that closes the dialog it was built with; the menu listener argument is not
 * stored.
 */
package app.postdetail.listeners;

import android.app.Dialog;
import android.view.View;

// Dismiss dialog click listener
public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog alertDialog;

    public DismissDialogClickListener(PostMenuClickListener activity, Dialog alertDialog) {

        this.alertDialog = alertDialog;
    }
    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
};
