/*
 * Click handler for the enlarged profile's close icon; it dismisses the dialog it holds and does
 * nothing else.
 */
package app.popup;

import android.view.View;

public class ProfileCloseListener implements View.OnClickListener {
    public final EnlargedProfileDialog dialog;

    public ProfileCloseListener(EnlargedProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
