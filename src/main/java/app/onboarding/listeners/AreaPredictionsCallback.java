/*
 * Applies place predictions for one typed query to the area screen: a non-empty predictions array
 * goes to the suggestion adapter, an empty one closes the suggestions, and request failures change
 * nothing.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AreaPredictionsCallback extends QueryCallback {

    public final CollectAreaActivity activity;

    public AreaPredictionsCallback(CollectAreaActivity activity, String query) {
        super(query);
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        String compareText = activity.areaEditText.getText().toString();
        // A reply is used only while the area field still holds exactly the query it was made for,
        // so predictions for earlier text are dropped instead of shown.
        if (query.equals(compareText)) {
            JsonObject resultObject = jsonResponse.getAsJsonObject();
            JsonArray placesArray = (JsonArray) resultObject.get("predictions");
            if (placesArray.size() > 0) {
                activity.suggestionAdapter.updatePlaces(
                    activity.suggestionAdapter, placesArray);
            } else {
                activity.setSuggestionsOpen(false);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {}

}
