/*
 * Fills the header of the answered-poll user list from an API response. After
 * ApiClient.isSuccessResponse accepts the body, the first entry of the polls array supplies the
 * question text and the total vote count, and each goes into a TextView found on the activity. A
 * missing or empty polls array, or a missing poll object, makes it return without changing the
 * screen, and failure does nothing.
 */
package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.ListUserAnsweredPollActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnsweredPollCallback implements Callback {

    public final ListUserAnsweredPollActivity activity;

    public AnsweredPollCallback(ListUserAnsweredPollActivity listUserAnsweredPollActivity) {

        activity = listUserAnsweredPollActivity;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        String text;
        String votes;

        //Show the first poll's question and its vote count.
        JsonArray polls = (JsonArray) result.get("polls");
        if (polls == null || polls.size() == 0)
            return;
        // Only the first entry is read; any further polls in the array are ignored.
        JsonObject pollObject = polls.get(0).getAsJsonObject();
        JsonObject poll = (JsonObject)pollObject.get("poll");
        if (poll == null)
            return;
        text = ((JsonPrimitive) poll.get("question")).getAsString();

        TextView tv = (TextView)activity.findViewById(R.id.activity_poll_text);
        // Quotes are added around the question, so Travel? shows as 'Travel?'.
        tv.setText("'" + text + "'");

        // getAsString on a numeric primitive gives its text form, so a count of 42 shows as 42.
        votes = ((JsonPrimitive) poll.get("total_votes")).getAsString();
        TextView tv1 = (TextView)activity.findViewById(R.id.activity_poll_opinions_count);
        tv1.setText(votes);
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
