package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.MinTopicPollsActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills in the min-topic header: the topic title, the remaining count and the status line.
 */
public class MinTopicHeaderCallback implements Callback {

    public final MinTopicPollsActivity activity;

    public MinTopicHeaderCallback(MinTopicPollsActivity minTopicPollsActivity) {

        activity = minTopicPollsActivity;
    }

    /**
     * Needs a "topics" list with at least one entry holding "topic" and "color_code".
     */
    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;


        JsonArray topics = (JsonArray) result.get("topics");
        JsonObject topic = topics.get(0).getAsJsonObject();
        // activity.statusText is set here before it is read at the end of this method.
        activity.statusText = (TextView) activity.findViewById(R.id.activity_topic_polls_title);
        String text;
        text = ((JsonPrimitive) topic.get("topic")).getAsString();
        String colorCode;
        colorCode = ((JsonPrimitive) topic.get("color_code")).getAsString();
        // activity.topicTitle is set before it is used in the status line. The title is quoted,
        // so Travel is stored as 'Travel'.
        activity.topicTitle = "'" + text + "'";

        TextView tv = (TextView)activity.findViewById(R.id.improve_polls_remaining);
        // With 3 polls left this reads "3 remaining".
        tv.setText(activity.pollsLeftToAnswer + " remaining");

        // With the title set above, this reads "Answer at least 3 questions in
        // 'Travel'".
        text = "Answer at least " + activity.pollsLeftToAnswer + " questions in " +
                activity.topicTitle;
        TextView statusText = activity.statusText;
        statusText.setText(text);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
