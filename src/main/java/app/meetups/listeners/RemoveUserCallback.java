/*
 * Reports the result of removing a user from a live meetup with a short toast: 'User Removed' on
 * success and 'User Not Removed' on failure.
 */
package app.meetups.listeners;

import android.widget.Toast;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoveUserCallback implements Callback {
    public final LiveMeetupActivity activity;

    public RemoveUserCallback(LiveMeetupActivity liveMeetupActivity) {
        this.activity = liveMeetupActivity;
    }

    @Override
    public void success(Object result, Response response) {
        JsonElement o = (JsonElement) result;
        // The body is not checked, so any reply Retrofit treats as a success shows this toast.
        Toast.makeText(this.activity, "User Removed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(this.activity, "User Not Removed", Toast.LENGTH_SHORT).show();
    }
}
