/*
 * Handles the checkout API response. On success it closes the business place activity, then sets
 * the stored check-in flag to false and clears the saved place id and place name. A failure does
 * nothing, so the activity stays open and the stored check-in state is left unchanged.
 */
package app.checkin.businessplace;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

import app.session.AppPrefs;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckoutCallback implements Callback<JsonElement> {

    private final BusinessPlaceActivity activity;

    public CheckoutCallback(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        activity.finish();

        AppPrefs.editor.putBoolean("KEY_IS_CHECKED_IN", false);
        AppPrefs.editor.putString("KEY_CHECKIN_PLACE_ID", "");
        AppPrefs.editor.putString("KEY_CHECKIN_PLACE_NAME", "");
        AppPrefs.editor.commit();
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
