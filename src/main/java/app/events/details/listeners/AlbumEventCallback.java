/*
 * Loads a single event for the album screen: on a successful response the first entry of the
 * "events" array becomes the activity's event, then the header is bound and the next page for this
 * event id is requested. On a network failure the progress bar is hidden and a short toast asks
 * the user to check the connection.
 */
package app.events.details.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.Event;
import com.fenroza.app.features.events.details.AlbumViewActivity;

import com.google.gson.JsonElement;

import app.api.ApiClient;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumEventCallback implements Callback {
    public final AlbumViewActivity activity;
    public final String eventId;

    public AlbumEventCallback(AlbumViewActivity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void success(Object object, Response response) {
        JsonElement jsonElement = (JsonElement) object;
        // A body that fails isSuccessResponse is ignored here, so the event is not set and no page
        // is requested.
        if (ApiClient.isSuccessResponse(jsonElement, response)) {
            this.activity.event = new Event(jsonElement.getAsJsonObject().get("events").getAsJsonArray().get(0).getAsJsonObject());
            AlbumViewActivity.performBindHeader(this.activity);
            AlbumViewActivity.loadNextPage(this.activity, this.eventId);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        this.activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        Toast.makeText(this.activity, "Could not load the event. Please check your connection.", Toast.LENGTH_SHORT).show();
    }
}
