/*
 * Asks the input method manager to show the soft keyboard for the deactivate dialog's feedback
 * input, with no extra flags.
 */
package app.popup;

import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardRunnable implements Runnable {
    public final DeactivateDialog dialog;

    public ShowKeyboardRunnable(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.dialog.getContext()
                .getSystemService("input_method"))
                    .showSoftInput(DeactivateDialog.getFeedbackInput(this.dialog), 0);
    }
}
