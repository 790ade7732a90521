/*
 * Yes/no dialog confirming checkout from a business place: yes calls the activity's checkOut,
 * while no only clears its checkoutDialogShown flag.
 */
package app.checkin.businessplace;

import android.content.Context;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.popup.YesNoDialog;

public class CheckoutConfirmDialog extends YesNoDialog {

    private final BusinessPlaceActivity activity;

    public CheckoutConfirmDialog(BusinessPlaceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNo() {
        activity.checkoutDialogShown = false;
    }

    @Override
    public void onYes() {
        activity.checkOut();
    }
}
