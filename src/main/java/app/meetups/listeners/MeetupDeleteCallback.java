/*
 * Handles the reply to deleting a meetup from MeetupDetailsActivity. An accepted reply clears the
 * stored joined meetup id and posts a MeetupDeletedEvent with the meetup's id. It then cancels the
 * notification with id 3, shows a toast and closes the screen. A rejected reply or a network
 * failure re-enables comments on the card view and refreshes its action button.
 */
package app.meetups.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

import app.api.ApiClient;
import app.events.MeetupDeletedEvent;
import app.session.AppPrefs;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupDeleteCallback implements Callback<JsonElement> {
    public final MeetupDetailsActivity activity;

    public MeetupDeleteCallback(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppPrefs.setJoinedMeetupId("");
            // A plain post reaches only subscribers registered at that moment, unlike the sticky
            // post in MeetupDeleteEventCallback; the meetup id is read before finish runs.
            EventBus.getDefault().post(new MeetupDeletedEvent(MeetupDetailsActivity.getMeetup(activity).getId()));
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(3);
            }
            Toast.makeText(activity, "You deleted the activity.", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            MeetupDetailsCardView cardView = MeetupDetailsActivity.getCardView(activity);
            cardView.commentsEnabled = true;
            cardView.refreshActionButton();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        MeetupDetailsCardView cardView = MeetupDetailsActivity.getCardView(activity);
        cardView.commentsEnabled = true;
        cardView.refreshActionButton();
    }
}
