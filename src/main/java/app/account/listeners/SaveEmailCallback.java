package app.account.listeners;

import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Stores the email in UserPrefs only after the server accepts the update, so the saved value never
 * runs ahead of the server. The listener argument is not kept.
 */
public class SaveEmailCallback implements Callback {

    public final String email;

    public SaveEmailCallback(SaveEmailClickListener listener, String email) {
        this.email = email;
    }

    @Override
    public void success(Object o, Response response) {
        if (ApiClient.isSuccessResponse((JsonElement) o, response)) {
            UserPrefs.editor.putString("email", email).commit();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
