/*
 * Handles each page of polls for PollsActivity. success first hides the loading indicator. On a
 * success response it either shows the no-polls view, when the first page is empty, or appends the
 * page to the adapter. failure hides the indicator and shows an error toast. The activity's loaded
 * flag records whether the POLLS_END marker was added, so a run of empty pages adds it once, and a
 * non-empty page resets the flag.
 */
package app.features.polls.listeners;

import android.view.View;

import app.api.ApiClient;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.polls.PollsActivity;

import util.text.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PollsLoadCallback implements Callback<JsonElement> {

    public final PollsActivity activity;

    public PollsLoadCallback(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject result = jsonResponse.getAsJsonObject();
        // The loading indicator is hidden once a reply arrives, whatever its outcome.
        PollsActivity.setLoadingVisible(activity, false);
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonArray pollPaginatedList = (JsonArray) result.get("polls");

            // Only an empty reply for page index 1 means there are no polls at all. An empty later
            // page means the list has ended and takes the end-marker branch instead.
            if (pollPaginatedList.size() == 0 && PollsActivity.getPageIndex(activity) == 1) {
                PollsActivity.getNoPollsView(activity).setVisibility(View.VISIBLE);
            } else {
                if (pollPaginatedList.size() == 0 && !PollsActivity.isLoaded(activity)) {
                    // appends an end-of-list marker entry
                    StringUtils.addJson("{\n" +
                            "    \"type\": \"POLLS_END\"\n" +
                            "}\n", pollPaginatedList);
                    PollsActivity.setLoaded(activity, true);
                } else if (pollPaginatedList.size() > 0) {
                    PollsActivity.setLoaded(activity, false);
                }
                activity.pollsAdapter.addItems(pollPaginatedList);
                // Once the end marker is in, the view from getHeaderView is removed as the
                // adapter's footer, so no loading row shows beneath the marker.
                if (PollsActivity.isLoaded(activity))
                    activity.pollsAdapter.removeFooter(PollsActivity.getHeaderView(activity));
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        PollsActivity.setLoadingVisible(activity, false);
        FenrozaApp.showShortToastResource(activity, R.string.error_occured);
    }
}
