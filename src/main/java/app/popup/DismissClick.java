/*
 * Click handler that only dismisses the deactivate dialog it was given.
 */
package app.popup;

import android.view.View;

public class DismissClick implements View.OnClickListener {
    public final DeactivateDialog dialog;

    public DismissClick(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
