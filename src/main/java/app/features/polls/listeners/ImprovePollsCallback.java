/*
 * Appends a page of polls to the user-topic polls adapter and uses the activity's isLoading flag
 * to mark the end of the list. A non-empty page clears the flag. The first empty page while the
 * flag is clear appends an IMPROVE_POLLS_END marker item, sets the flag and removes the
 * loadingView footer. Later empty pages while the flag is set append an empty array, so they add
 * nothing.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImprovePollsCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public ImprovePollsCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;

    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        JsonArray polls = (JsonArray) result.get("polls");
        // The first empty page logs IMPROVE_POLLS_END, sets isLoading to true and drops the
        // loading footer. A later non-empty page sets it back to false.
        if (polls.size() == 0 && ! activity.isLoading) {
            polls.add(new JsonParser().parse("{\n" +
                    "    \"type\": \"IMPROVE_POLLS_END\"\n" +
                    "}\n"));
            activity.isLoading = true;
            activity.adapter.removeFooter(activity.loadingView);
        }
        else if (polls.size() > 0) {
            activity.isLoading = false;
        }

        PollsAdapter adapter = activity.adapter;
        // The marker and the polls go in by the same addAll, so after 10 polls an empty page
        // leaves 11 items, the last being the end marker.
        adapter.items.addAll(polls);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
