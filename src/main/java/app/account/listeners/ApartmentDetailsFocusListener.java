package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.GetApartmentDetails;

/**
 * Hides the soft keyboard before reloading the tower list.
 */
public class ApartmentDetailsFocusListener implements View.OnClickListener {
    public final GetApartmentDetails details;

    public ApartmentDetailsFocusListener(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        // 2 is SOFT_INPUT_STATE_HIDDEN
        this.details.getWindow().setSoftInputMode(2);
        GetApartmentDetails.startTowerFetch(this.details);
    }
}
