/*
 * Appends a page of polls to the min-topic polls adapter, using the activity's headerAdded flag to
 * mark that the end has been reached. A non-empty page clears the flag. The first empty page while
 * it is clear appends a POLLS_END marker and sets it. The footer removal after the adapter update
 * depends only on that flag, so it runs for this page's marker and again for any later empty page.
 */
package app.features.polls.listeners;

import com.fenroza.app.features.polls.MinTopicPollsActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MinTopicPollsCallback implements Callback {
    public final MinTopicPollsActivity activity;

    public MinTopicPollsCallback(MinTopicPollsActivity minTopicPollsActivity) {

        activity = minTopicPollsActivity;

    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        JsonArray polls = (JsonArray) result.get("polls");
        if (polls.size() == 0 && ! activity.headerAdded) {
            polls.add(new JsonParser().parse("{\n" +
                    "    \"type\": \"POLLS_END\"\n" +
                    "}\n"));
            activity.headerAdded = true;
        }
        else if (polls.size() > 0) {
            // Clearing the flag lets a later empty page append a fresh marker.
            activity.headerAdded = false;
        }

        PollsAdapter adapter = activity.adapter;
        adapter.items.addAll(polls);
        adapter.notifyDataSetChanged();

        // Once the end card is in, no more pages load, so the loading footer goes.
        if (activity.headerAdded) {
            activity.adapter.removeFooter(activity.loadingView);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
