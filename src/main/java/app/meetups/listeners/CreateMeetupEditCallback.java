/*
 * Handles the server reply to saving an edited meetup from CreateMeetupActivity. A network
 * failure, or a reply that ApiClient.isSuccessResponse rejects, puts the form back into its
 * editable state. An accepted reply shows a toast, then either returns a result to the calling
 * screen or opens the meetup's details, and closes the form.
 */
package app.meetups.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateMeetupEditCallback implements Callback<JsonElement> {

    public final CreateMeetupActivity activity;

    public CreateMeetupEditCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides both progress bars, shows both submit buttons and clears the submitting flag, so
     * updateSubmitButtonsOf recomputes the buttons from that cleared state.
     */
    @Override
    public void failure(RetrofitError error) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.submitButton.setVisibility(View.VISIBLE);
        activity.progressBar2.setVisibility(View.INVISIBLE);
        activity.submitButton2.setVisibility(View.VISIBLE);
        CreateMeetupActivity.setSubmitting(activity, false);
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }

    @Override
    public void success(JsonElement res, Response response) {
        if (ApiClient.isSuccessResponse(res, response)) {
            Toast.makeText(activity, "Edited Successfully!", Toast.LENGTH_SHORT).show();
            // When the form was opened from the details screen, the caller receives RESULT_OK with
            // the argMeetupEditFromDetailScreen flag. Otherwise the reply must carry a meetup_id
            // string, read with a cast that throws if it is absent.
            if (activity.isEditFromDetail) {
                Intent result = new Intent();
                result.putExtra("argMeetupEditFromDetailScreen", true);
                activity.setResult(Activity.RESULT_OK, result);
            } else {
                String meetupId = ((JsonPrimitive) res.getAsJsonObject().get("meetup_id")).getAsString();
                MeetupDetailsActivity.launchAfterEdit(activity, meetupId);
            }
            activity.finish();
        } else {
            CreateMeetupActivity.setSubmitting(activity, false);
            CreateMeetupActivity.updateSubmitButtonsOf(activity);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.submitButton.setVisibility(View.VISIBLE);
            activity.progressBar2.setVisibility(View.INVISIBLE);
            activity.submitButton2.setVisibility(View.VISIBLE);
        }
    }
}
