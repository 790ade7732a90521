/*
 * Appends one page of followers to the followers list. On success and on failure it turns off the
 * progress view and the loading flag. On success, the reply's "users" array is added to the
 * adapter's users and the adapter is refreshed.
 */
package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventFollowersListActivity;

import app.wellato.fragments.adapters.PeopleAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowersListCallback implements Callback<JsonElement>{
    public final EventFollowersListActivity activity;
    public FollowersListCallback(EventFollowersListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        activity.setProgressVisible(false);
        activity.setLoading(false);
        JsonArray users = jsonResponse.getAsJsonObject().get("users").getAsJsonArray();
        PeopleAdapter adapter = activity.getCardContainer();
        adapter.users.addAll(users);
        adapter.notifyDataSetChanged();
        // An invite card footer is added only when both this page and the whole list are empty.
        if (users.size() == 0 && adapter.getContentCount() == 0) adapter.addFooter(activity.createInviteCard());
    }
    @Override
    public void failure(RetrofitError error) {
        activity.setProgressVisible(false);
        activity.setLoading(false);
    }
}
