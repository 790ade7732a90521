/*
 * Shows the current match with a user as a whole percentage, read from the first entry of the
 * users array once ApiClient.isSuccessResponse accepts the body. It then asks the activity to
 * fetch that user's polls. The fetch happens only on this success path, so a rejected response or
 * a failure leaves the polls unrequested.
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

public class UserTopicMatchCallback implements Callback {
    public final UserTopicPollsActivity activity;

    public UserTopicMatchCallback(UserTopicPollsActivity userTopicPollsActivity) {

        activity = userTopicPollsActivity;
    }

    @Override
    public void success(Object o, Response response) {

        JsonElement j = (JsonElement) o;
        JsonObject result = j.getAsJsonObject();
        if(!ApiClient.isSuccessResponse(j, response))
            return;

        float matchFraction;
        int percent;
        JsonArray users = (JsonArray) result.get("users");
        JsonObject user = users.get(0).getAsJsonObject();
        matchFraction = Float.valueOf(((JsonPrimitive) user.get("percentage_match")).getAsFloat()).floatValue();
        // Casting truncates, so 0.5 displays as 50% and 0.875 as 87%.
        percent = (int)(matchFraction * 100);
        TextView tv1 = (TextView)activity.findViewById(R.id.improve_match_current_match);
        tv1.setText(Integer.toString(percent) + '%');

        // This runs last, so the percentage is on screen before the poll list is requested.
        activity.fetchUserPolls();
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
