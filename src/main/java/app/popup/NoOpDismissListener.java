/*
 * Dismiss listener that does nothing; the DialogActions passed to its constructor is neither
 * stored nor used.
 */
package app.popup;

import android.content.DialogInterface;

public class NoOpDismissListener implements DialogInterface.OnDismissListener {


    public NoOpDismissListener(DialogActions dialogActions) {}

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
