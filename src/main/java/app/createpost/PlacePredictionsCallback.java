/*
 * Handles the place prediction reply from Retrofit. On success it takes the predictions array from
 * the JSON object and either builds the list's first LocationAdapter or replaces the existing
 * adapter's data and refreshes it. On failure it empties any existing list and shows a short
 * toast.
 */
package app.createpost;

import com.fenroza.app.features.posts.create.SearchLocationActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlacePredictionsCallback implements Callback {
    public final SearchLocationActivity activity;

    public PlacePredictionsCallback(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        JsonObject json = jsonResponse.getAsJsonObject();
        // The predictions member must be a JSON array, because any other JSON type fails this
        // cast.
        JsonArray predictions = (JsonArray) json.get("predictions");
        SearchLocationActivity.LocationAdapter adapter = (SearchLocationActivity.LocationAdapter) activity.resultsList.getAdapter();
        if (adapter == null) {

            SearchLocationActivity.LocationAdapter placeAdapter = activity.new LocationAdapter(activity.activity, predictions);
            activity.resultsList.setAdapter(placeAdapter);

        } else {
            // A new array is built and filled, so the adapter does not share the reply's array
            // object.
            adapter.predictions = new JsonArray();
            adapter.predictions.addAll(predictions);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        SearchLocationActivity.LocationAdapter adapter = (SearchLocationActivity.LocationAdapter) activity.resultsList.getAdapter();
        if (adapter != null) {
            adapter.predictions = new JsonArray();
            adapter.notifyDataSetChanged();
        }
        Toast.makeText(activity.activity, "Could not load places", Toast.LENGTH_SHORT).show();
    }
}
