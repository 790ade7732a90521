/*
 * Sets the activity's checkoutDialogShown flag back to false whenever the dialog this listener is
 * attached to is dismissed, by any means, including a cancel.
 */
package app.checkin.businessplace;

import android.content.DialogInterface;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final BusinessPlaceActivity activity;

    public DialogDismissListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.checkoutDialogShown = false;
    }
}
