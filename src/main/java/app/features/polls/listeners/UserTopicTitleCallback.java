/*
 * Sets the heading texts of the user-topic polls screen once ApiClient.isSuccessResponse accepts
 * the response. The topic title view gets a fixed prompt, and the topic view gets the
 * current_match string resource. The first entry of the topics array is read before any view is
 * changed.
 */
package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserTopicTitleCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public UserTopicTitleCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;


        String text;
        JsonArray topics = (JsonArray) result.get("topics");
        // Only the first topic is taken; later entries are ignored.
        JsonObject topic = topics.get(0).getAsJsonObject();

        TextView tv = activity.findViewById(R.id.improve_match_topic_title);
        text = ((JsonPrimitive) topic.get("topic")).getAsString();
        tv.setText("Answer these for a more accurate match");

        TextView tv1 = (TextView)activity.findViewById(R.id.improve_match_topic);
        // The label comes from string resources, so it follows the app's translations, unlike the
        // fixed English prompt above.
        tv1.setText(activity.getString(R.string.current_match));
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
