/*
 * Appends one page of users who answered a poll to the activity's adapter and keeps the activity's
 * loading flag in step with paging. A page with users clears the flag. The first empty page after
 * items are already listed appends a RESULT_END marker object and sets the flag, which then adds
 * the activity's loadingView as a footer. The adapter list and the loading flag live on the
 * activity and carry over between successive calls.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnsweredPollUsersCallback implements Callback {
    public final ListUserAnsweredPollActivity activity;

    public AnsweredPollUsersCallback(ListUserAnsweredPollActivity listUserAnsweredPollActivity) {

        activity = listUserAnsweredPollActivity;

    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        JsonArray users = (JsonArray) result.get("users");
        // An empty page while nothing is listed shows the empty-state view and returns without
        // touching the adapter.
        if (users.size() == 0 && activity.adapter.users.size() == 0) {
            //Show no polls screen
            View v = activity.findViewById(R.id.no_following);
            v.setVisibility(View.VISIBLE);
            return;
        } else if (users.size() == 0 && ! activity.loading) {
            users.add(new JsonParser().parse("{\n" +
                    "    \"type\": \"RESULT_END\"\n" +
                    "}\n"));
            activity.loading = true;
        }
        else if (users.size() > 0) {
            // Any non-empty page resets loading, so a later empty page can add the end marker
            // again.
            activity.loading = false;
        }

        activity.adapter.users.addAll(users);
        activity.adapter.notifyDataSetChanged();

        // loading is true here after this call appended the marker, or when an earlier call left
        // it set and this page is empty.
        if (activity.loading) {
            activity.adapter.addFooter(activity.loadingView);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
