/*
 * Receives place predictions for the hometown field of CollectHomeTownActivity. The suggestion
 * list is updated only while the typed text still matches the query the request was sent with.
 */
package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeTownPredictionCallback extends QueryCallback {
    public final CollectHomeTownActivity activity;

    public HomeTownPredictionCallback(CollectHomeTownActivity activity, String query) {
        super(query);
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        String currentQuery = activity.homeTownEditText.getText().toString();
        // Ignore results for a query the user has already typed past.
        if (query.equals(currentQuery)) {
            JsonObject dataObj = jsonResponse.getAsJsonObject();
            // The cast assumes the predictions field is an array.
            JsonArray predictions = (JsonArray)dataObj.get("predictions");
            if(predictions.size() > 0) {
                // Non-empty predictions replace the adapter's list. An empty list turns
                // suggestions mode off instead.
                CollectHomeTownActivity.getSuggestionAdapter(activity).setPredictions(predictions);
            } else {
                CollectHomeTownActivity.setSuggestionsModeFor(activity, false);
            }
        }
    }

    /**
     * Failures are ignored, so the last suggestions stay.
     */
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
