package app.account.listeners;

import android.widget.Toast;

import com.fenroza.app.features.account.NotifyCommunityActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the notify-members API reply. On a success response it shows a toast and closes
 * NotifyCommunityActivity. Any other outcome leaves the activity open with no message.
 */
public class NotifyMembersCallback implements Callback {

    public final NotifyCommunityActivity activity;

    public NotifyMembersCallback(NotifyCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        if (ApiClient.isSuccessResponse((JsonElement) o, response)) {
            Toast.makeText(activity,
                    "Notification sent to all members!",
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
