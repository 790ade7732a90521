/*
 * Handles the sign-out dialog's No button: logs and reports the choice, then closes the app's task
 * instead of signing out.
 */
package app.popup;

import android.app.Activity;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;

import app.dialog.AppUtils;

public class CloseAppClick implements View.OnClickListener {
    public final SignOutDialog dialog;

    public CloseAppClick(SignOutDialog signOutDialog) {
        this.dialog = signOutDialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logMessage("Closed the app");
        FenrozaApp.sendEvent("SIGNOUT", "CLOSE_APP");
        // Uses the context stored in the dialog, which must be an Activity for this cast; a null
        // context skips the close.
        Activity activity = (Activity)SignOutDialog.getDialogContext(this.dialog);
         if (activity != null) {
             // finishAffinity also finishes the activities below this one in the task.
             activity.setResult(Activity.RESULT_CANCELED, null);
             activity.finishAffinity();
         }
    }
}
