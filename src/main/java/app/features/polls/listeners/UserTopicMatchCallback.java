package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the match with this user and then fetches their polls.
 */
public class UserTopicMatchCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public UserTopicMatchCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    /**
     * Needs a "users" list with at least one entry holding "percentage_match".
     */
    @Override
    public void success(Object o, Response response) {

        v j = (v) o;
        x result = j.f();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        float f;
        int percent;
        s users = (s) result.a.get("users");
        x user = users.get(0).f();
        // The value is multiplied by 100 and cast to int, which truncates: 0.756 shows as "75%".
        f = Float.valueOf(((z) user.a.get("percentage_match")).c()).floatValue();
        percent = (int)(f * 100);
        TextView tv1 = (TextView)activity.findViewById(R.id.improve_match_current_match);
        tv1.setText(Integer.toString(percent) + '%');

        // Polls are fetched only after a successful match response, so a failed one leaves the
        // list unloaded.
        activity.fetchUserPolls();
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
