/*
 * Handles the reply to deleting a meetup from CreateMeetupActivity. An accepted reply clears the
 * stored joined meetup id, posts a sticky MeetupDeletedEvent and cancels the notification with id
 * 3. It then shows a toast and closes the form. A rejected reply or a network failure changes
 * nothing.
 */
package app.meetups.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.api.ApiClient;
import app.events.MeetupDeletedEvent;
import app.session.AppPrefs;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupDeleteEventCallback implements Callback<JsonElement> {
    public final CreateMeetupActivity activity;

    public MeetupDeleteEventCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppPrefs.setJoinedMeetupId("");
            // postSticky keeps the event on the bus, so a subscriber that registers later, after
            // this activity finishes, still receives it.
            EventBus.getDefault().postSticky(new MeetupDeletedEvent(CreateMeetupActivity.getMeetup(activity).getId()));
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(3);
            }

            Toast.makeText(activity, "You deleted the activity.", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
