/*
 * Retrofit callback that shows the tower list. It wraps the response's "towers" array in the
 * screen's TowerAdapter, attaches it to the popup window, and opens the popup if it is closed. The
 * body is used without a success check.
 */
package app.account.listeners;

import com.fenroza.app.R;
import com.fenroza.app.features.account.GetApartmentDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TowerListCallback implements Callback {
    public final GetApartmentDetails details;

    public TowerListCallback(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void success(Object o, Response response) {
        JsonObject jsonResponse = ((JsonElement) o).getAsJsonObject();
        JsonArray towers = (JsonArray) jsonResponse.get("towers");
        // Example: 5 towers fix the popup height to popup_list_height, while 4 or fewer keep its
        // current height.
        if (towers.size() > 4) {
            GetApartmentDetails.getPopupWindow(this.details).setHeight((int) this.details.getResources().getDimension(R.dimen.popup_list_height));
        }
        GetApartmentDetails.TowerAdapter towerAdapter = this.details.new TowerAdapter(towers);
        GetApartmentDetails.getPopupWindow(this.details).setAdapter(towerAdapter);
        // The isShowing check avoids calling show on a popup that is already open when a new list
        // arrives; the new adapter still replaces the old one.
        if (!GetApartmentDetails.getPopupWindow(this.details).isShowing()) {
            GetApartmentDetails.getPopupWindow(this.details).show();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
