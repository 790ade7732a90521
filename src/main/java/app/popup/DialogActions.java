/*
 * Callback pair for a two-button dialog, called after the dialog has closed.
 */
package app.popup;

public abstract class DialogActions {

    public abstract void onPrimary();
    public abstract void onSecondary();
}
