/*
 * Fills the create-meetup screen for editing an existing meetup: an accepted reply's first
 * "meetups" entry is parsed with Gson into a Meetup kept on the activity, then the raw object is
 * bound to the form. An empty list only leaves a Crashlytics log line with the post id; a failed
 * request is logged as an exception and shown as a long toast.
 */
package app.meetups.listeners;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.api.ApiClient;
import app.model2.Meetup;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditMeetupLoadCallback implements Callback {
    public final CreateMeetupActivity activity;

    public EditMeetupLoadCallback(final CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;
        JsonObject responseJson = jsonResponse.getAsJsonObject();
        // Nothing is bound unless ApiClient.isSuccessResponse accepts the response.
        if (ApiClient.isSuccessResponse(jsonResponse, response)){
            JsonArray meetupsJsonArray = (JsonArray) responseJson.get("meetups");
            // The size check keeps get(0) from throwing when the server returns no meetup for this
            // id; the form is then left as it was.
            if(meetupsJsonArray.size() == 0){
                Crashlytics.log("Some one tried to edit non existing meetup "+activity.postId);
            } else {
                JsonObject meetupObj = meetupsJsonArray.get(0).getAsJsonObject();
                Gson gson = new GsonBuilder().create();
                Meetup meetup = gson.fromJson(meetupObj, Meetup.class);
                CreateMeetupActivity.setMeetup(activity, meetup);
                CreateMeetupActivity.bindMeetupOf(activity, meetupObj);
            }
        }
    }

    /**
     * Failures are logged and the user is told the meetup could not be loaded.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
        Crashlytics.logException(retrofitError);
        Toast.makeText(activity, "Could not load the meetup. Please try again.", Toast.LENGTH_LONG).show();
    }
}
