/*
 * Handles the reply to a match-percentage request on the improve-match screen. success reads
 * percentage_match and can_participate from the JSON object and writes the percentage into the
 * current-match text view. When participation is allowed, it then asks the activity to show its
 * successful-vote message with the unscaled fraction. failure does nothing, so the previous text
 * stays.
 */
package app.features.polls.listeners;

import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.polls.PollsToImproveMatchActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImproveMatchPercentageCallback implements Callback<JsonElement> {

    public final PollsToImproveMatchActivity activity;

    public ImproveMatchPercentageCallback(PollsToImproveMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        JsonObject result = jsonResponse.getAsJsonObject();
        // The body is used only when percentage_match and can_participate are both present.
        if (!(result.get("percentage_match") instanceof JsonPrimitive)
                || !(result.get("can_participate") instanceof JsonPrimitive)) {
            return;
        }
        TextView currentMatch = (TextView) activity.findViewById(R.id.improve_match_current_match);
        Float percentageMatch = ((JsonPrimitive) result.get("percentage_match")).getAsFloat();
        // The fraction is multiplied by 100 and the int cast drops the decimals, so a
        // percentage_match of 0.736 gives 73.6, which shows as 73% rather than 74%.
        currentMatch.setText(Integer.toString((int) (percentageMatch.floatValue() * 100f)) + "%");
        
        boolean canParticipate = ((JsonPrimitive) result.get("can_participate")).getAsBoolean();

        if (canParticipate) {
            PollsToImproveMatchActivity.showSuccessfulVoteMsg(activity, percentageMatch);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }

}
