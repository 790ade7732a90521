/*
 * Click handler that moves the apartment-details screen on by calling
 * GetApartmentDetails.proceedToNext, without checking or saving any field.
 */
package app.account.listeners;

import android.view.View;

import com.fenroza.app.features.account.GetApartmentDetails;

public class ApartmentDetailsDismissListener implements View.OnClickListener {
    public final GetApartmentDetails details;

    public ApartmentDetailsDismissListener(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        GetApartmentDetails.proceedToNext(this.details);
    }
}
