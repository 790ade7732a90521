/*
 * Click handler for the tower field that starts the tower fetch on its GetApartmentDetails screen.
 */
package app.account.listeners;

import android.view.View;
import android.view.WindowManager;

import com.fenroza.app.features.account.GetApartmentDetails;

public class ApartmentDetailsFocusListener implements View.OnClickListener {
    public final GetApartmentDetails details;

    public ApartmentDetailsFocusListener(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // The window is told to keep the soft keyboard hidden before the fetch starts, so the
        // keyboard stays down while the tower list is requested.
        this.details.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        GetApartmentDetails.startTowerFetch(this.details);
    }
}
