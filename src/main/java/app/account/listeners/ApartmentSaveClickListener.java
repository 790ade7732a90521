/*
 * Save handler for the apartment form. Once the screen's check passes, it stores tower, flat
 * number and hide flag in UserPrefs, sends them to the server, logs an analytics event and moves
 * on.
 */
package app.account.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.features.account.GetApartmentDetails;

import app.api.ApiClient;
import app.session.UserPrefs;

import java.util.HashMap;

public class ApartmentSaveClickListener implements View.OnClickListener {
    public final GetApartmentDetails details;

    public ApartmentSaveClickListener(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        // refreshNextButton acts as the form check. When it returns false, only the "fill all
        // fields" toast is shown.
        if (GetApartmentDetails.refreshNextButton(this.details)) {
            HashMap<String, String> params;
            String tower = this.details.towerEdit.getText().toString();
            String flatNumber = this.details.flatEdit.getText().toString();
            Boolean hidden = this.details.hideDetailsBox.isChecked();
            // The prefs are committed before the request is sent, so the local copy holds the new
            // values even if the server call later fails.
            UserPrefs.editor.putString("apartment_tower", tower);
            UserPrefs.editor.putString("apartment_flat_number", flatNumber);
            UserPrefs.editor.putBoolean("hide_apartment_flat_details", hidden);
            UserPrefs.editor.commit();
            // The response goes to a callback that ignores it, and proceedToNext below runs
            // without waiting for it.
            ApiClient.apiService.setApartmentDetails(tower, flatNumber, hidden, new ApartmentSaveNoOpCallback(this));
            // viewType must not be null. "VIEW_ADD" logs only whether each field is EMPTY or
            // FILLED, never the typed values, and any other viewType logs a plain update event.
            if (this.details.viewType.equals("VIEW_ADD")) {
                params = new HashMap<>();
                params.put("Tower Name", TextUtils.isEmpty(tower) ? "EMPTY" : "FILLED");
                params.put("Flat Number", TextUtils.isEmpty(flatNumber) ? "EMPTY" : "FILLED");
                AppUtils.trackEventWithProperties("Next_WhereDoYouLive", params);
            } else {
                AppUtils.trackEvent("Updated Apartment Details");
            }
            GetApartmentDetails.proceedToNext(this.details);
            return;
        }
        Toast.makeText(this.details.getApplicationContext(), "Fill all the fields to continue", Toast.LENGTH_SHORT).show();
    }
}
