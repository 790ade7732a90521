/*
 * Handles the reply that loads the live meetup. An accepted reply hides the loader, wraps the
 * first element of its meetups array in MeetupData and passes it to
 * LiveMeetupActivity.onMeetupLoaded. A rejected reply or a network failure makes the loader
 * visible again and shows its error state.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupsLoadCallback implements Callback<JsonElement> {
    public final LiveMeetupActivity activity;

    public MeetupsLoadCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // The loader is dismissed only on success, so a rejected reply can still show the error view.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            activity.loadingPage.dismiss();
            JsonObject jsono = jsonResponse.getAsJsonObject();
            JsonArray meetups = (JsonArray) jsono.get("meetups");
            // Only element 0 is used, so a reply with three meetups loads the first one. An empty
            // array loads nothing and shows no error, because the loader is already dismissed.
            if (meetups.size() > 0) {
                JsonObject meetup = meetups.get(0).getAsJsonObject();
                MeetupData meetupData = new MeetupData(meetup);
                LiveMeetupActivity.onMeetupLoaded(activity, meetupData);
            }
        } else {
            activity.loadingPage.setVisibility(View.VISIBLE);
            activity.loadingPage.showError();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.loadingPage.setVisibility(View.VISIBLE);
        activity.loadingPage.showError();
    }
}
