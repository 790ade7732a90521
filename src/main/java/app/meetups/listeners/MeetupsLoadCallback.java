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
        // Content is shown before the success check, so a rejected reply leaves the page without
        // an error view.
        activity.loadingPage.dismiss();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject jsono = jsonResponse.getAsJsonObject();
            JsonArray meetups = (JsonArray) jsono.get("meetups");
            int c = meetups.size();
            // Only the first meetup in the list is bound. An empty list binds nothing.
            if (c > 0) {
                JsonObject meetup = meetups.get(0).getAsJsonObject();
                MeetupData md = new MeetupData(meetup);
                LiveMeetupActivity.onMeetupLoaded(activity, md);
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Visibility is set before showError so the error shows even if the page was hidden.
        activity.loadingPage.setVisibility(View.VISIBLE);
        activity.loadingPage.showError();
    }
}
