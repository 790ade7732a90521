/*
 * Retrofit callback whose failure handler does nothing; success casts the body to JsonElement, so
 * any other body type throws ClassCastException, then reads the KEY_NEW_USER flag.
 */
package app.image;

import app.session.Prefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NewUserCallback implements Callback {
    public NewUserCallback() {
    }

    public final void failure(RetrofitError error) {
    }

    public final void success(Object object, Response response) {
        JsonElement result = (JsonElement) object;
        Prefs.preferences.getBoolean("KEY_NEW_USER", true);
    }
}
