/*
 * Retrofit callback whose success path only casts the body to JsonElement and whose failure path
 * does nothing.
 */
package app.session;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class AckCallback implements Callback {
	@SuppressWarnings("unused")
	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse =
				(JsonElement) o;
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
