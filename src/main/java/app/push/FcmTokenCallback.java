/*
 * Retrofit callback for a push token registration. It stores the token in shared preferences only
 * after the server reports success.
 */
package app.push;

import app.session.Prefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class FcmTokenCallback implements Callback {

	public final String token;

	public FcmTokenCallback(String token) {
		this.token = token;
	}

	@Override
	public void success(Object o, Response response) {
		JsonElement jsonResponse = (JsonElement) o;
		// On failure nothing is written, so any previously stored token remains. Prefs.editor is
		// static and must be set up before this runs.
		Prefs.editor.putString("KEY_FCM_TOKEN", token);
		Prefs.editor.commit();
	}

	@Override
	public void failure(RetrofitError error) {
	}
}
