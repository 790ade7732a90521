package app.events.details.listeners;

import com.fenroza.app.features.events.details.EventFollowersListActivity;

import app.wellato.fragments.adapters.PeopleAdapter;
import f.i.b.s;
import f.i.b.v;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Appends one page of followers to the shared adapter.
 */
public class FollowersListCallback implements Callback<v>{
    public final EventFollowersListActivity activity;
    public FollowersListCallback(EventFollowersListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(v jsonResponse, Response response) {
        // Both paths clear the progress view and the loading flag so that the next page can be
        // requested.
        activity.setProgressVisible(false);
        activity.setLoading(false);
        s users = jsonResponse.f().a.get("users").e();
        PeopleAdapter adapter = activity.getCardContainer();
        adapter.users.a.addAll(users.a);
        adapter.notifyDataSetChanged();
        // The end view shows only when this page and the whole list are both empty: 0 new and 0
        // held.
        if (users.size() == 0 && adapter.getUserCount() == 0) adapter.setEndView(activity.getEndView());
    }
    @Override
    public void failure(RetrofitError error) {
        activity.setProgressVisible(false);
        activity.setLoading(false);
    }
}
