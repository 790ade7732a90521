/*
 * Handles the server reply to an edit of an existing event. Success shows a toast and sets
 * RESULT_OK for the caller that started the screen. It then reopens the detail view with the
 * screen's own eventId, since the reply body is not read. Failure hides the spinner and brings
 * back an enabled create button.
 */
package app.events.create.listeners;

import android.app.Activity;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.create.CreateEventActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ActivityUpdateCallback implements Callback<JsonElement> {

    public final CreateEventActivity activity;

    public ActivityUpdateCallback(CreateEventActivity activity){
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        FenrozaApp.showShortToast(activity, "Activity updated successfully!");
        activity.setResult(Activity.RESULT_OK);
        activity.openEventDetail(activity.eventId);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.progressBar.setVisibility(View.GONE);
        activity.createButton.setVisibility(View.VISIBLE);
        activity.setCreateButtonEnabled(true);
    }
}
