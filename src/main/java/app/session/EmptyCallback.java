package app.session;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Both outcomes are discarded; use it where the response has no effect.
 */
public final class EmptyCallback implements Callback {
	@SuppressWarnings("unused")
	@Override
	public void success(
			Object o,
			Response response) {
		v jsonResponse =
				(v) o;
	}

	@Override
	public void failure(RetrofitError error) {

	}
}
