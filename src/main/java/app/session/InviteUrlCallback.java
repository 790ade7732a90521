package app.session;

import app.session.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class InviteUrlCallback implements Callback {

	@Override
	public void success(Object o, Response r) {
		JsonElement jsonResponse = (JsonElement) o;
		JsonObject data = jsonResponse.getAsJsonObject();
		// The invite URL is read from the "id" field; a value that is not a JsonPrimitive
		// throws before anything is stored.
		final String inviteUrl =
				((JsonPrimitive) data
						.get("id")).getAsString();

		UserPrefs.editor.putString("KEY_INVITE_FENROZA_URL",
				inviteUrl);

		UserPrefs.editor.commit();
	}

	@Override
	public void failure(RetrofitError e) {

	}
}
