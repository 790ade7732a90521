/*
 * Handles the reply to the reactivation request. When ApiClient accepts the reply as successful,
 * it clears the deactivated flag, relaunches the launcher, toasts the dialog's title and closes
 * the dialog. An unsuccessful reply and a network failure are both ignored.
 */
package app.popup;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.api.ApiClient;
import app.dialog.AppUtils;
import app.login.callbacks.DeactivatedAccountDialog;
import app.session.UserPrefs;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReactivateAccountCallback implements Callback<JsonElement> {
    public final ActivateAccountDialog dialog;

    public ReactivateAccountCallback(ActivateAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppUtils.logMessage("Reactivate_Acc_Success");
            // commit writes synchronously, so the flag is stored before the launcher starts.
            UserPrefs.editor.putBoolean("KEY_IS_DEACTIVATED", false).commit();
            // Requires the dialog to also be a DeactivatedAccountDialog to reach its activity.
            AppLauncherActivity.launch(((DeactivatedAccountDialog)this.dialog).activity);
            FenrozaApp.showShortToast(this.dialog.getContext(),
                    ActivateAccountDialog.getAccountTitle(this.dialog));
            this.dialog.dismiss();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // DO NOT Do anything
    }
}
