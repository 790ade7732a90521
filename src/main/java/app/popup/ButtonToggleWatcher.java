/*
 * Keeps the deactivate dialog's Yes button enabled only while the watched text is non-empty, and
 * only once the dialog has been confirmed.
 */
package app.popup;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

public class ButtonToggleWatcher implements TextWatcher {
    public final DeactivateDialog dialog;

    public ButtonToggleWatcher(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

   @Override
    public void afterTextChanged(Editable editable) {
        // Before confirmation the watcher changes nothing, so the button keeps the state
        // DeactivateDialog gave it.
        if (DeactivateDialog.isConfirmed(this.dialog)) {
            // One character enables the button in the accent colour; clearing back to zero length
            // disables it and greys it out.
            if (editable.length() > 0) {
                DeactivateDialog.getYesButton(this.dialog).setEnabled(true);
                DeactivateDialog.getYesButton(this.dialog)
                        .setTextColor(Color.parseColor("#00b7d8"));
            } else {
                DeactivateDialog.getYesButton(this.dialog).setEnabled(false);
                DeactivateDialog.getYesButton(this.dialog)
                        .setTextColor(Color.parseColor("#cccccc"));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
