/*
 * Handles the server reply to creating a new meetup. A failure or a rejected reply restores the
 * form's two submit buttons, hides its two progress bars and clears the submitting flag. An
 * accepted reply opens MeetupDetailsActivity for the new meetup and closes the form.
 */
package app.meetups.listeners;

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

public class CreateMeetupSubmitCallback implements Callback<JsonElement> {

    public final CreateMeetupActivity activity;

    public CreateMeetupSubmitCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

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
            Toast.makeText(activity, "Created Succesfully!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, MeetupDetailsActivity.class);
            // The reply must carry meetup_id as a JSON primitive; the id travels under the
            // meetupId extra, and isNewPost true tells the details screen it opened right after
            // creation.
            intent.putExtra("meetupId", ((JsonPrimitive) res.getAsJsonObject().get("meetup_id")).getAsString());
            intent.putExtra("isNewPost", true);
            activity.startActivity(intent);
            // Finishing the form after starting the details screen takes it off the back stack, so
            // going back skips it.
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
