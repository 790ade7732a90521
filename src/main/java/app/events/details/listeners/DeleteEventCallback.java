/*
 * Handles the outcome of an event delete request. Failure shows a toast and leaves the screen
 * open. Success shows a toast, returns RESULT_OK with the event id and an "event_deleted" flag to
 * the caller, then closes the screen.
 */
package app.events.details.listeners;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.events.details.EventDetailActivity;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteEventCallback implements Callback{

    public final EventDetailActivity activity;

    public DeleteEventCallback(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        FenrozaApp.showShortToast(activity,"Something went wrong, please try later ");
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        FenrozaApp.showShortToast(activity, activity.getString(R.string.toast_event_deleted));

        Intent data = new Intent();
        // A screen that started this one for a result receives these extras with RESULT_OK.
        data.putExtra("event_deleted", true);
        data.putExtra("event_id", activity.eventId);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

    }
}
