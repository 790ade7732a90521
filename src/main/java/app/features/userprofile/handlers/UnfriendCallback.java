/*
 * Retrofit callback for the unfriend request sent by UnfriendDialog, which has already set the
 * chat status to BLANK on screen. If the server answers unsuccessfully or the call fails, the
 * callback shows an error toast, sets the status back to APPROVED and refreshes the chat button.
 * This undoes the earlier change.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.api.ApiClient;
import app.model.RequestState;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnfriendCallback implements Callback {
    /**
     * The dialog is kept only to reach its activity, which stays reachable even after the dialog
     * is dismissed.
     */
    public final UnfriendDialog unfriendDialog;

    public UnfriendCallback(UnfriendDialog unfriendDialog) {
        this.unfriendDialog = unfriendDialog;
    }

    @Override
    public void success(Object o, Response response) {
        if (!ApiClient.isSuccessResponse((com.google.gson.JsonElement) o, response)) {
            FenrozaApp.showShortToast(unfriendDialog.activity, "Something went wrong. Try again.");
            UserProfileActivity.getUser(unfriendDialog.activity).chatStatus = RequestState.APPROVED.label;
            UserProfileActivity.updateChatButtonFor(unfriendDialog.activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        FenrozaApp.showShortToast(unfriendDialog.activity, "Something went wrong. Try again.");
        UserProfileActivity.getUser(unfriendDialog.activity).chatStatus = RequestState.APPROVED.label;
        UserProfileActivity.updateChatButtonFor(unfriendDialog.activity);
    }
}
