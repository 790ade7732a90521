/*
 * Click handler for the next arrow; it calls showNext, which moves forward only when another
 * picture exists.
 */
package app.popup;

import android.view.View;

public class ProfileNextListener implements View.OnClickListener {
    public final EnlargedProfileDialog dialog;

    public ProfileNextListener(EnlargedProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.showNext();
    }
}
