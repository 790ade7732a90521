/*
 * Handles one page of users following a post. On success it appends the users to the adapter and
 * manages the loading and end-of-list footers. On a failure or a rejected response it shows the
 * loading page's error state. It reads, but never changes, the activity's page number, and it sets
 * the shared isFinished and isLoading flags.
 */
package app.postdetail.listeners;

import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.details.ListUserFollowingPostActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowingFetchCallback implements Callback<com.google.gson.JsonElement> {
    public final ListUserFollowingPostActivity activity;

    public FollowingFetchCallback(ListUserFollowingPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        // Cleared before the response is checked, so a rejected response also ends the loading
        // state.
        activity.isLoading = false;
        LoadingPage loadingPage = ListUserFollowingPostActivity.getLoadingPage(activity);
        // The cast comes before the success check, so a body that is not a JSON object throws here
        // even on an error response.
        com.google.gson.JsonObject responseJSON = jsonResponse.getAsJsonObject();
        // On a non-success response the list and isFinished stay unchanged, and the loading page
        // shows its error state.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            loadingPage.dismiss();
            com.google.gson.JsonArray users = (com.google.gson.JsonArray) responseJSON.get("users");
            // items_per_page must be present as a primitive. It is the page size used to spot the
            // last page.
            int itemsPerPage = ((com.google.gson.JsonPrimitive) responseJSON.get("items_per_page")).getAsInt();
            // No users on the first page: show the empty state
            if ((users.size() == 0) && activity.page == 1) {
                activity.findViewById(R.id.no_following).setVisibility(View.VISIBLE);
                // The method returns before any footer work, so an empty first page gets neither
                // the loading footer nor the end-of-list footer.
                activity.isFinished = true;
                return;
            }

            // A short page ends the list. With 20 per page, 7 users set isFinished to true. 20
            // users leave it false, and if the next page is then empty, that page ends it.
            activity.isFinished = users.size() == 0 || users.size() < itemsPerPage;
            if (activity.isFinished) {
                // The end-of-list view is created once and kept on the activity, so a second final
                // page does not add it again.
                if (ListUserFollowingPostActivity.getEndOfListView(activity) == null) {
                    ListUserFollowingPostActivity.setEndOfListView(activity, ListUserFollowingPostActivity.newEndOfListView(activity));
                    activity.adapter.addFooter(ListUserFollowingPostActivity.getEndOfListView(activity));
                }
                activity.adapter.removeFooter(activity.loadingFooter);
            } else
                activity.adapter.addFooter(activity.loadingFooter);
            activity.adapter.users.addAll(users);
            activity.adapter.notifyDataSetChanged();

            if (activity.isFinished)
                activity.adapter.removeFooter(activity.loadingFooter);
        } else {
            loadingPage.showError();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.isLoading = false;
        LoadingPage loadingPage = ListUserFollowingPostActivity.getLoadingPage(activity);
        loadingPage.showError();
    }
}
