/*
 * Fills a person card's match display from a match-score API response. The percentage drives the
 * ring around the profile picture and, for other users, a "% similar to you in <topic>" line.
 */
package app.people.ui;

import android.view.View;

import com.fenroza.app.features.people.PeopleJoiningCardView;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MatchScoreCallback implements Callback {
	public final PeopleJoiningCardView view;

	public MatchScoreCallback(PeopleJoiningCardView view) {
		this.view = view;
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
		JsonObject body = jsonResponse.getAsJsonObject();

		// Nothing on the card changes unless the response passes the API's success check.
		if (ApiClient.isSuccessResponse(jsonResponse, response)) {
			JsonObject topic = (JsonObject) body.get("topic");
			// percentage_match is treated as a fraction. For example, 0.42 becomes the text "42"
			// through the int cast below, and that cast truncates, so 0.429 also shows 42.
			float percentage = body.get("percentage_match").getAsFloat();
			String topicName = ((JsonPrimitive) topic.get("topic")).getAsString();

			view.profileImage.setCircumferenceParameters(percentage);

			// The signed-in user's own card says "This is you" and hides the percentage, whatever
			// the score.
			if (UserPrefs.isCurrentUser(view.userId)) {
				view.matchTopicText.setText("This is you");
				view.matchTopicText.setVisibility(View.VISIBLE);
				view.matchPercentageText.setVisibility(View.GONE);
			} else {
				// A score of zero or below hides both texts.
				if (percentage > 0) {
					view.matchPercentageText.setText(String.valueOf(((int) (percentage * 100))));
					view.matchTopicText.setText("% similar to you in " + topicName);
					view.matchPercentageText.setVisibility(View.VISIBLE);
					view.matchTopicText.setVisibility(View.VISIBLE);
				} else {
					view.matchTopicText.setVisibility(View.GONE);
					view.matchPercentageText.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Failures leave the card as it was.
	 */
	@Override
	public void failure(RetrofitError error) {

	}
}
