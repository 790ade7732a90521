/*
 * Appends a page of a user's topic polls to the adapter and decides whether the list or the
 * no_polls view is shown. Paging follows the isLoading flag: a non-empty page clears it, and the
 * first empty page appends an IMPROVE_POLLS_END marker, sets the flag and removes the loadingView
 * footer. After the adapter update, the no_polls view is hidden. It is shown again, with the
 * recycler hidden, when exactly one item is listed.
 */
package app.features.polls.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserTopicEmptyPollsCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public UserTopicEmptyPollsCallback(UserTopicPollsActivity userTopicPollsActivity) {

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
        // loading footer. A non-empty page sets it back to false.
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
        adapter.items.addAll(polls);
        adapter.notifyDataSetChanged();

        View view = activity.findViewById(R.id.no_polls);
        // The view is hidden on each call, so only the count check below can make it visible.
        view.setVisibility(View.GONE);
        // A first empty page on an empty adapter leaves just the end marker, so the size is 1 and
        // the empty state shows. A single real poll also gives a size of 1.
        if (activity.adapter.getItems().size() == 1) {
            //Nothing to show
            view.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.adapter.addFooter(activity.loadingView);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
