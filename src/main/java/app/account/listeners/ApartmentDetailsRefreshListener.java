/*
 * Click handler that starts the tower fetch again on its GetApartmentDetails screen. Unlike the
 * field's focus handler, it leaves the soft-keyboard state unchanged.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.GetApartmentDetails;

public class ApartmentDetailsRefreshListener implements View.OnClickListener {
    public final GetApartmentDetails details;

    public ApartmentDetailsRefreshListener(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        GetApartmentDetails.startTowerFetch(this.details);
    }
}
