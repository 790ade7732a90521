/*
 * Gives dialogs one shared click listener that closes the dialog on any button press, through the
 * single private-constructed instance.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private DismissClickListener() {
    }
}
