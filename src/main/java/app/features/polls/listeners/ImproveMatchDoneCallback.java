/*
 * Handles the response that says whether the match check passed on the user-topic polls screen.
 * After ApiClient.isSuccessResponse accepts the body, percentage_match is read as a string. When
 * it is PASS, the improve_match_done button is shown, selected and wired to OpenChatClickListener;
 * otherwise the button is hidden with GONE. OpenChatClickListener reaches the activity through
 * this callback's public activity field.
 */
package app.features.polls.listeners;

import android.view.View;
import android.widget.Button;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.UserTopicPollsActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImproveMatchDoneCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public ImproveMatchDoneCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        String match;
        match = ((JsonPrimitive) result.get("percentage_match")).getAsString();


        //Allow user to open chat
        if (match.matches("PASS")) {
            Button b = activity.findViewById(R.id.improve_match_done);
            b.setVisibility(View.VISIBLE);
            b.setSelected(true);
            b.setOnClickListener(new OpenChatClickListener(this));
        }
        else {
            if ("NO_CHAT".equals(((JsonPrimitive) result.get("error")).getAsString())) {
                //NO_CHAT has no separate handling.
            }
            Button b = activity.findViewById(R.id.improve_match_done);
            b.setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
