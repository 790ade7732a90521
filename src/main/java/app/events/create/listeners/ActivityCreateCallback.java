/*
 * Handles the server reply to an event-creation request on behalf of the creation screen. On
 * success it marks the event as new and shows a toast only for the INVITE audience before opening
 * the detail page. On failure it hides the spinner and restores an enabled create button so the
 * user can retry.
 */
package app.events.create.listeners;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.create.CreateEventActivity;

import app.model.InviteAudience;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityCreateCallback implements Callback<JsonElement> {

    public final CreateEventActivity activity;

    public ActivityCreateCallback(CreateEventActivity activity){
        this.activity  = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        activity.isNewEvent = true;
        if(InviteAudience.INVITE.equals(activity.privacy)){
            FenrozaApp.showShortToast(activity, "Activity created successfully!");
        }
        // Expects a JSON object whose event_id field is a primitive; getAsString gives a numeric
        // id in its text form.
        activity.openEventDetail(((JsonPrimitive) jsonResponse.getAsJsonObject().get("event_id")).getAsString());
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.progressBar.setVisibility(View.GONE);
        activity.createButton.setVisibility(View.VISIBLE);
        activity.setCreateButtonEnabled(true);
    }
}
