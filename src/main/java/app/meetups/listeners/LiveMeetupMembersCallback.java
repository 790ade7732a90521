/*
 * Retrofit callback for one page of live meetup members. A failure shows the loading page's error
 * state and sets pageNumber back to 0. A successful response dismisses the loading page, marks
 * forceReload for page 1, and shows the empty-state view when page 1 has no users. Otherwise it
 * appends the users to the adapter, adding a RESULT_END item the first time an empty later page
 * arrives.
 */
package app.meetups.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.LiveMeetupMembersActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveMeetupMembersCallback implements Callback {

    public final LiveMeetupMembersActivity activity;

    public LiveMeetupMembersCallback(LiveMeetupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        LoadingPage loadingPage = activity.loadingPage;
        if (loadingPage != null) {
            loadingPage.showError();
        }
        activity.pageNumber = 0;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement jsonResponse = (JsonElement) o;
        JsonObject json = jsonResponse.getAsJsonObject();

        // A non-success response shows the error view and leaves the list untouched.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {

            LoadingPage loadingPage = activity.loadingPage;
            if (loadingPage != null) {
                loadingPage.dismiss();
            }

            // Both casts assume the body holds a users array and a numeric page; any other shape
            // throws ClassCastException.
            JsonArray usersJson = (JsonArray) json.get("users");
            int page = ((JsonPrimitive) json.get("page")).getAsInt();

            if (page == 1) {
                activity.forceReload = true;
            }

            if (usersJson.size() == 0 && page == 1) {

                activity.findViewById(R.id.no_following).setVisibility(View.VISIBLE);

            } else {

                // Any non-empty page re-arms the end marker, so a later empty page can append it
                // again.
                if (usersJson.size() > 0) {
                    activity.isPending = false;
                }

                // Append a single end-of-results marker item
                if (usersJson.size() == 0 && !activity.isPending) {
                    activity.isPending = true;
                    JsonObject disconnectNode = new JsonParser()
                            .parse("{\n" +
                                    "    \"type\": \"RESULT_END\"\n" +
                                    "}\n").getAsJsonObject();
                    usersJson.remove(disconnectNode);
                    usersJson.add(disconnectNode);
                }

                activity.setLoadingVisible(false);
                // Fewer than 10 items hides the load-more button, e.g. 7 users or a lone
                // RESULT_END item gives GONE, while 10 or more keeps it visible.
                activity.loadMoreButton.setVisibility(usersJson.size() < 10 ? View.GONE : View.VISIBLE);
                activity.adapter.users.addAll(usersJson);
                // Only later pages scroll down to the appended rows; page 1 keeps its initial
                // position.
                if (page != 1) {
                    activity.recyclerView.smoothScrollToPosition(activity.adapter.users.size());
                }
                activity.adapter.notifyDataSetChanged();

            }
        } else if (activity.loadingPage != null) {
            activity.loadingPage.showError();
        }
    }
}
