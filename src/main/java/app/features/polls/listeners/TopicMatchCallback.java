package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the first topic's match as a whole percentage.
 */
public class TopicMatchCallback implements Callback {

    public final UserTopicPollsActivity activity;

    public TopicMatchCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    /**
     * There is no success-response check here; a missing or empty "topics" list leaves the label
     * unchanged.
     */
    @Override
    public void success(Object o, Response response) {

        v j = (v) o;
        x result = j.f();
        s topics = (s) result.a.get("topics");
        if(topics == null || topics.size()<=0) {
            return;
        }

        float f;
        int percent;
        x topic = topics.get(0).f();
        // The value is multiplied by 100 and cast to int, which truncates: 0.756 shows as "75%".
        f = Float.valueOf(((z) topic.a.get("percentage_match")).c()).floatValue();
        percent = (int)(f * 100);
        TextView tv1 = (TextView)activity.findViewById(R.id.improve_match_current_match);
        tv1.setText(Integer.toString(percent) + '%');
    }


    @Override
    public void failure(RetrofitError error) {

    }
}
