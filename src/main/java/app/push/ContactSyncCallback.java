/*
 * Retrofit callback for a contact sync request; its constructor keeps nothing from its argument,
 * and neither outcome changes any state.
 */
package app.push;

import com.fenroza.app.service.ServiceContactSync;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactSyncCallback implements Callback {

	public ContactSyncCallback(ServiceContactSync serviceContactSync) {

	}

	@Override
	public void success(Object o, Response response) {
		// Throws ClassCastException if the converted body is not a JsonElement.
		JsonElement jsonResponse = (JsonElement) o;
	}

	@Override
	public void failure(RetrofitError error) {

	}
}
