/*
 * Sorts a meetup's users into accepted and pending lists for the requests adapter. Each user's
 * 'meetup_request_status' is mapped through FriendRequestStatus.valueOf; APPROVED goes to accepted
 * and any other status goes to requests. Both lists are appended to the adapter's existing ones
 * before it is refreshed, and a network failure shows a short toast.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.MeetupRequestsListActivity;

import app.model.FriendRequestStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import android.widget.Toast;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeetupRequestsLoadCallback implements Callback {
    public final MeetupRequestsListActivity activity;

    public MeetupRequestsLoadCallback(MeetupRequestsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object result, Response response) {
        JsonElement o = (JsonElement) result;
        JsonObject val = o.getAsJsonObject();
        JsonArray users = (JsonArray) val.get("users");
        JsonArray requests = new JsonArray();
        JsonArray accepted = new JsonArray();
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = (JsonObject) users.get(i);
            String status = ((JsonPrimitive) user.get("meetup_request_status")).getAsString();
            // valueOf needs the exact enum name: 'APPROVED' matches, while 'approved' throws
            // IllegalArgumentException.
            if (FriendRequestStatus.APPROVED.equals(FriendRequestStatus.valueOf(status))) {
                accepted.add(user);
            } else {
                requests.add(user);
            }
        }
        // Appended to what the adapter already holds, not replacing it.
        this.activity.adapter.accepted.addAll(accepted);
        this.activity.adapter.requests.addAll(requests);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(RetrofitError error) {
        Toast.makeText(this.activity, "Could not load meetup requests", Toast.LENGTH_SHORT).show();
    }
}
