package app.comments.card;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import f.i.b.v;

/**
 * Callback for the report request; the toast has already been shown when the request was sent.
 */
public class ReportCallback implements Callback<v> {

	public ReportCallback(final CommentView vh) {

	}

	@Override
	public void success(final v jsonResponse, final Response response) {

	}

	@Override
	public void failure(final RetrofitError error) {

	}
}
