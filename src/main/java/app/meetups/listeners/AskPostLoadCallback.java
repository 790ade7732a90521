/*
 * Loads an existing post into the ask screen: on a success response it takes the first entry of
 * the 'posts' array and hands it to runApplyPostData.
 */
package app.meetups.listeners;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AskPostLoadCallback implements Callback {
	public final AskRecomendationActivity activity;

	public AskPostLoadCallback(AskRecomendationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result, Response response) {
		JsonElement o = (JsonElement) result;
		JsonObject val = o.getAsJsonObject();
		if (ApiClient.isSuccessResponse(o, response)) {
			// Only the first post of the array is applied; any later entries are ignored.
			JsonObject data = ((JsonArray) val.get("posts")).get(0).getAsJsonObject();
			AskRecomendationActivity.runApplyPostData(activity, data);
		}
	}

	/**
	 * Network errors are ignored, so the screen keeps its current content.
	 */
	@Override
	public void failure(RetrofitError error) {
	}
}
