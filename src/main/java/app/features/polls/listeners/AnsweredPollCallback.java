package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;

import app.api.ApiClient;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the question and vote total of the first poll in the response on the answered-poll screen.
 */
public class AnsweredPollCallback implements Callback {

    public final ListUserAnsweredPollActivity activity;

    public AnsweredPollCallback(ListUserAnsweredPollActivity listUserAnsweredPollActivity) {

        activity = listUserAnsweredPollActivity;
    }

    /**
     * Needs a "polls" list with at least one entry carrying "question" and "total_votes"; failed
     * checks change nothing.
     */
    @Override
    public void success(Object o, Response response) {

        v j = (v) o;
        x result = j.f();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        String text;
        String votes;

        //Show the first poll's question and its vote count.
        s polls = (s) result.a.get("polls");
        x pollObject = polls.get(0).f();
        x poll = (x)pollObject.a.get("poll");
        text = ((z) poll.a.get("question")).h();

        TextView tv = (TextView)activity.findViewById(R.id.activity_poll_text);
        // The question is wrapped in single quotes, so "Best city?" shows as 'Best city?'.
        tv.setText("'" + text + "'");

        // The total is shown exactly as the server sent it, with no formatting.
        votes = ((z) poll.a.get("total_votes")).h();
        TextView tv1 = (TextView)activity.findViewById(R.id.activity_poll_opinions_count);
        tv1.setText(votes);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
