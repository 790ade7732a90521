/*
 * Handles the server reply to editing a post from the ask screen. A success response shows a
 * toast, opens the post detail screen for the returned 'post_id' and finishes the ask screen;
 * unlike creation, it sends no new-post flag and logs no event. Any other reply, or a network
 * failure, clears the submitting flag, refreshes the submit buttons and restores both post buttons
 * in place of their progress bars.
 */
package app.meetups.listeners;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditPostCallback implements Callback {
	public final AskRecomendationActivity activity;

	public EditPostCallback(AskRecomendationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result, Response response) {
		JsonElement o = (JsonElement) result;
		if (ApiClient.isSuccessResponse(o, response)) {
			Toast.makeText(this.activity, "Edited Successfully!", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(this.activity, PostDetailActivity.class);
			i.putExtra("argPostId", ((JsonPrimitive) o.getAsJsonObject().get("post_id")).getAsString());
			this.activity.startActivity(i);
			this.activity.finish();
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
		// Same reset as the rejected-reply path, done in a different order, with the same end
		// state.
		this.activity.postProgressBar.setVisibility(ViewGroup.INVISIBLE);
		this.activity.postButton.setVisibility(View.VISIBLE);
		this.activity.postProgressBarSecondary.setVisibility(ViewGroup.INVISIBLE);
		this.activity.postButtonSecondary.setVisibility(View.VISIBLE);
		AskRecomendationActivity.setSubmitting(this.activity, false);
		AskRecomendationActivity.runUpdateSubmitButtons(this.activity);
	}
}
