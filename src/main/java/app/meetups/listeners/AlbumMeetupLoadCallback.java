/*
 * Loads the meetup shown on the album screen: an accepted reply's first meetup object and its
 * creator are stored on the activity, then the views are built; a failed request changes nothing.
 */
package app.meetups.listeners;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.MeetupAlbumViewActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AlbumMeetupLoadCallback implements Callback {

    private final MeetupAlbumViewActivity activity;

    public AlbumMeetupLoadCallback(MeetupAlbumViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Only the first "meetups" entry is used, and the array must hold at least one, since
            // get(0) on an empty JsonArray throws.
            JsonArray jsonArray = jsonResponse.getAsJsonObject().get("meetups").getAsJsonArray();
            activity.eventData = jsonArray.get(0).getAsJsonObject();
            activity.currentUser = new User((JsonObject) activity.eventData.get("created_by"));
            MeetupAlbumViewActivity.runInitViews(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
