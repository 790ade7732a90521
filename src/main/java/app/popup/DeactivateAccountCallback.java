/*
 * Retrofit callback for the request DeactivateDialog.deactivate sends: on success UserPrefs.logout
 * clears the stored user data and opens the launcher as a new task, using the dialog's context;
 * failure runs no code.
 */
package app.popup;

import app.session.UserPrefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeactivateAccountCallback implements Callback<JsonElement> {
    public final DeactivateDialog dialog;

    public DeactivateAccountCallback(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        UserPrefs.logout(DeactivateDialog.getDialogContext(this.dialog));
    }

    @Override
    public void failure(RetrofitError error) {
        // DO NOT Do anything
    }
}
