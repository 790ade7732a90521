package app.features.userprofile.handlers;

import com.fenroza.app.R;
import com.fenroza.app.features.userprofile.ListUserFollowingActivity;

import app.api.ApiClient;

import f.c.a.a.a_2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills the following screen title with the user's quoted full name and shows the following count.
 */
public class FollowingTitleCallback implements Callback {
    public final ListUserFollowingActivity activity;

    public FollowingTitleCallback(ListUserFollowingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        f.i.b.v jsonResponse = (f.i.b.v) o;
        f.i.b.x jsonObject = jsonResponse.f();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            f.i.b.x user = ((f.i.b.s) jsonObject.a.get("users")).get(0).f();
            // First name Sam and last name Roy give 'Sam Roy', quotes included, in the title.
            StringBuilder name = a_2.a("'").append(((f.i.b.z) user.a.get("first_name")).h())
                    .append(" ").append(((f.i.b.z) user.a.get("last_name")).h()).append("'");
            String title = activity.getString(R.string.user_following_title, name);
            this.activity.titleView.setText(title);
            // The total is kept on the activity as well as shown. A failed request leaves both the
            // title and the count unset.
            this.activity.followingTotal = ((f.i.b.z) user.a.get("number_of_following")).q();
            this.activity.countView.setText(activity.followingTotal.toString());
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
