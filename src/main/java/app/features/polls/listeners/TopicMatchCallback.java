/*
 * Shows the current topic match on the user-topic polls screen as a whole percentage taken from
 * the first entry of the topics array. It does not call ApiClient.isSuccessResponse; it returns
 * early only when topics is missing or empty, and failure does nothing.
 */
package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopicMatchCallback implements Callback {

    public final UserTopicPollsActivity activity;

    public TopicMatchCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        JsonArray topics = (JsonArray) result.get("topics");
        if(topics == null || topics.size()<=0) {
            return;
        }

        float matchFraction;
        int percent;
        JsonObject topic = topics.get(0).getAsJsonObject();
        matchFraction = Float.valueOf(((JsonPrimitive) topic.get("percentage_match")).getAsFloat()).floatValue();
        // The cast truncates toward zero, so 0.876 becomes 87 and 0.999 becomes 99.
        percent = (int)(matchFraction * 100);
        TextView tv1 = (TextView)activity.findViewById(R.id.improve_match_current_match);
        // Adding the char to the string gives text such as 87%.
        tv1.setText(Integer.toString(percent) + '%');
    }


    @Override
    public void failure(RetrofitError error) {

    }
}
