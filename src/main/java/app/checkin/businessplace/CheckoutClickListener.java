/*
 * Routes every click on its view to the business-place activity's showCheckoutDialog, and holds a
 * reference to that activity for as long as the view keeps this listener.
 */
package app.checkin.businessplace;

import android.view.View;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

public class CheckoutClickListener implements View.OnClickListener {
    private final BusinessPlaceActivity activity;

    public CheckoutClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click opens the checkout dialog from the activity.
        activity.showCheckoutDialog();
    }
}
