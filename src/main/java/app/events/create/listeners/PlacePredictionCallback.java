/*
 * Receives autocomplete predictions for one search query. If that query still matches the trimmed
 * text in the search box, the predictions array is stored on the picker and shown through a new
 * LocationSuggestionAdapter. A failure leaves the previous list in place.
 */
package app.events.create.listeners;

import com.fenroza.app.features.events.create.LocationPickerActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlacePredictionCallback implements Callback<JsonElement> {

    public final LocationPickerActivity activity;
    public final String query;

    public PlacePredictionCallback(LocationPickerActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // Results for a query the user has since changed are ignored
        if (query.equals(activity.searchView.getText().toString().trim())) {
            JsonObject data = jsonResponse.getAsJsonObject();
            activity.suggestions = (JsonArray) data.get("predictions");
            // LocationSuggestionAdapter is an inner class of the picker, so it needs an enclosing
            // instance, given through activity.new.
            final LocationPickerActivity.LocationSuggestionAdapter adapter = activity.new LocationSuggestionAdapter(activity, activity.suggestions);
            activity.suggestionsList.setAdapter(adapter);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Do Nothing on Failure
    }
}
