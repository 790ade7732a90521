/*
 * Retrofit callback that prefills the apartment form. On a successful response it copies the first
 * user's tower, flat number and hide flag into UserPrefs.editor and into the screen's fields and
 * checkbox; failures change nothing.
 */
package app.account.listeners;

import com.fenroza.app.features.account.GetApartmentDetails;

import app.api.ApiClient;
import app.session.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApartmentDetailsLoadCallback implements Callback {
    public final GetApartmentDetails details;

    public ApartmentDetailsLoadCallback(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        boolean ok = ApiClient.isSuccessResponse(jsonResponse, response);
        if (ok) {
            JsonArray users = (JsonArray) jsonResponse.getAsJsonObject().get("users");
            // An empty "users" array is skipped, and only index 0 is read even when the array has
            // more entries.
            if (users.size() != 0) {
                JsonObject details = users.get(0).getAsJsonObject();
                // All three keys must hold JSON primitives. A missing key gives null and the read
                // throws, and a JSON null fails the cast.
                String userTower = ((JsonPrimitive) details.get("apartment_tower")).getAsString();
                String userFlat = ((JsonPrimitive) details.get("apartment_flat_number")).getAsString();
                Boolean userHide = ((JsonPrimitive) details.get("hide_apartment_flat_details")).getAsBoolean();
                // The values are only put into the editor here, and this method never commits it.
                UserPrefs.editor.putString("apartment_tower", userTower);
                UserPrefs.editor.putString("apartment_flat_number", userFlat);
                UserPrefs.editor.putBoolean("hide_apartment_flat_details", userHide);
                this.details.towerEdit.setText(userTower);
                this.details.flatEdit.setText(userFlat);
                // The checkbox is only ever set to checked, so a false flag keeps whatever state
                // it already had.
                if (userHide) {
                    this.details.hideDetailsBox.setChecked(true);
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
