/*
 * Fills the invited people section of the event detail screen. When the reply's "users" array is
 * non-empty, the container is shown, an InvitedPeopleAdapter over that array is set on the grid,
 * and the grid height is fitted to its content. An empty list or a failure leaves the section as
 * it was.
 */
package app.events.details.listeners;

import android.view.View;
import android.widget.GridView;

import com.fenroza.app.R;
import com.fenroza.app.features.events.details.EventDetailActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvitedPeopleCallback implements Callback<JsonElement> {
    public final EventDetailActivity activity;
    public InvitedPeopleCallback(EventDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonArray people = jsonResponse.getAsJsonObject().get("users").getAsJsonArray();
        if (people.size() > 0) {
            activity.findViewById(R.id.invited_people_container).setVisibility(View.VISIBLE);
            GridView invitedPeopleGrid = (GridView) activity.findViewById(R.id.invited_people_grid);
            invitedPeopleGrid.setAdapter(activity.new InvitedPeopleAdapter(people));
            EventDetailActivity.fitGridViewHeight(invitedPeopleGrid);
        }
    }
    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
