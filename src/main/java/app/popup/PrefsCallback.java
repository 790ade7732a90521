package app.popup;

import app.session.UserPrefs;
import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrefsCallback implements Callback<v> {
    public final DeactivateDialog dialog;

    public PrefsCallback(DeactivateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Logs the user out once the request succeeds; on failure nothing changes and the session
     * stays.
     */
    @Override
    public void success(v jsonResponse, Response response) {
        UserPrefs.logout(DeactivateDialog.getDialogContext(this.dialog));
    }

    @Override
    public void failure(RetrofitError error) {
        // DO NOT Do anything
    }
}
