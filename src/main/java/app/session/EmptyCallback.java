/*
 * Retrofit callback whose success path only casts the response body to JsonElement and whose
 * failure path is empty.
 */
package app.session;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class EmptyCallback implements Callback {
	@SuppressWarnings("unused")
	@Override
	public void success(
			Object o,
			Response response) {
		JsonElement jsonResponse =
				(JsonElement) o;
	}

	@Override
	public void failure(RetrofitError error) {

	}
}
