/*
 * Receives the result of the report request from CommentView.reportComment. Both success and
 * failure are ignored, so the earlier toast is the only feedback.
 */
package app.comments.card;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.google.gson.JsonElement;

public class ReportCallback implements Callback<JsonElement> {

	public ReportCallback(final CommentView vh) {

	}

	@Override
	public void success(final JsonElement jsonResponse, final Response response) {

	}

	@Override
	public void failure(final RetrofitError error) {

	}
}
