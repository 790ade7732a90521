/*
 * Key handler for EnlargedProfileDialog. It consumes every event that is not a key release,
 * dismisses the dialog when the back key is released, and passes other key releases on to default
 * handling.
 */
package app.popup;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class EnlargedProfileKeyListener implements DialogInterface.OnKeyListener {
    public final EnlargedProfileDialog dialog;

    public EnlargedProfileKeyListener(EnlargedProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
            return true;
        }

        return false;
    }
}
