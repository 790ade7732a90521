package app.features.polls.listeners;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import app.image.ImageLoader;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the compared user's name and picture into the header.
 */
public class UserTopicUserCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public UserTopicUserCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    /**
     * Needs a "users" list whose first entry has "first_name" and "profile_picture".
     */
    @Override
    public void success(Object o, Response response) {

        v j = (v) o;
        x result = j.f();
        if(!ApiClient.isSuccessResponse(j, response))
            return;


        String text;
        s users = (s) result.a.get("users");
        x user = users.get(0).f();

        TextView tv = activity.findViewById(R.id.improve_match_user_title);
        text = ((z) user.a.get("first_name")).h();
        // userLabel is stored on the activity before the title and the empty-state text below read
        // it.
        activity.userLabel = text;
        tv.setText("Showing questions answered by " + activity.userLabel);

        // The URL is kept on the activity before ImageLoader reads it from there.
        activity.profilePictureUrl = ((z) user.a.get("profile_picture")).h();
        ImageView iv = (CircularImageView)activity.findViewById(R.id.improve_match_user_picture);
        // The avatar listener keeps this callback so it can reach activity.userId on tap.
        iv.setOnClickListener(new UserAvatarClickListener(this));
        ImageLoader.loadUrl(activity, activity.profilePictureUrl, iv);

        TextView tv1 = (TextView)activity.findViewById(R.id.no_polls_textview);
        // The first name fills the format argument of the no-polls string.
        tv1.setText(activity.getString(R.string.improve_user_match_no_polls, activity.userLabel));
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
