/*
 * Click handler for the previous arrow. It steps the shared pictureIndex back by one and redraws,
 * but never below 0, so the first picture stays shown.
 */
package app.popup;

import android.view.View;

public class ProfilePreviousListener implements View.OnClickListener {
    public final EnlargedProfileDialog dialog;

    public ProfilePreviousListener(EnlargedProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.pictureIndex > 0) {
            dialog.pictureIndex--;
            dialog.showCurrent();
        }
    }
}
