/*
 * Fills the improve-match header from a topics reply. On a success response, success takes the
 * first entry of the topics array, writes its name into the title view and sets the topic label to
 * the current_match string resource. A reply that is not a success, or a failed call, leaves the
 * views as they were.
 */
package app.features.polls.listeners;

import android.widget.TextView;

import app.api.ApiClient;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImproveMatchTopicCallback implements Callback<JsonElement> {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchTopicCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject result = jsonResponse.getAsJsonObject();
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // Only index 0 is read, and get(0) on an empty array throws, so the reply must carry
            // at least one topic with a string topic field.
            JsonObject topic = ((JsonArray) result.get("topics")).get(0).getAsJsonObject();
            TextView improveTitle = (TextView) activity.findViewById(R.id.improve_match_topic_title);
            // The topic name is kept in topicTitle and shown in the title.
            activity.topicTitle = ((JsonPrimitive) topic.get("topic")).getAsString();
            improveTitle.setText("Share more opinions in " + activity.topicTitle);
            TextView matchedTopic = (TextView) activity.findViewById(R.id.improve_match_topic);
            matchedTopic.setText(activity.getString(R.string.current_match));
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
