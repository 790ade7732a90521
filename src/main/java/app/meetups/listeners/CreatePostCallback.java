/*
 * Handles the server reply to creating a post from the ask screen. A success response logs the
 * 'Submit Ask' event, shows a toast, opens the post detail screen for the returned 'post_id'
 * marked as a new post, and finishes the ask screen. Any other reply, or a network failure, clears
 * the submitting flag, refreshes the submit buttons and swaps both progress bars back to their
 * post buttons so the user can try again.
 */
package app.meetups.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreatePostCallback implements Callback {
	public final AskRecomendationActivity activity;

	public CreatePostCallback(AskRecomendationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result, Response response) {
		JsonElement o = (JsonElement) result;
		if (ApiClient.isSuccessResponse(o, response)) {
			FenrozaApp.logFacebookEvent(this.activity.getApplicationContext(), "Submit Ask");
			Toast.makeText(this.activity, "Created Succesfully!", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(this.activity, PostDetailActivity.class);
			// 'post_id' is read as a string, so a numeric value such as 42 becomes "42" through
			// getAsString.
			i.putExtra("argPostId", ((JsonPrimitive) o.getAsJsonObject().get("post_id")).getAsString());
			i.putExtra("isNewPost", true);
			this.activity.startActivity(i);
			this.activity.finish();
			// Returning skips the reset below, because the activity is closing.
			return;
		}
		// Reached when ApiClient.isSuccessResponse rejects a reply that did arrive.
		AskRecomendationActivity.setSubmitting(this.activity, false);
		AskRecomendationActivity.runUpdateSubmitButtons(this.activity);
		this.activity.postProgressBar.setVisibility(ViewGroup.INVISIBLE);
		this.activity.postButton.setVisibility(View.VISIBLE);
		this.activity.postProgressBarSecondary.setVisibility(ViewGroup.INVISIBLE);
		this.activity.postButtonSecondary.setVisibility(View.VISIBLE);
	}

	@Override
	public void failure(RetrofitError error) {
		this.activity.postProgressBar.setVisibility(ViewGroup.INVISIBLE);
		this.activity.postButton.setVisibility(View.VISIBLE);
		this.activity.postProgressBarSecondary.setVisibility(ViewGroup.INVISIBLE);
		this.activity.postButtonSecondary.setVisibility(View.VISIBLE);
		AskRecomendationActivity.setSubmitting(this.activity, false);
		AskRecomendationActivity.runUpdateSubmitButtons(this.activity);
	}
}
