/*
 * Retrofit callback for a request sent from UserProfileActivity. A successful response changes
 * nothing. An unsuccessful response or a network failure sets the user's chat status to REQUESTED,
 * refreshes the chat button and shows an error toast.
 */
package app.features.userprofile.handlers;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.api.ApiClient;
import app.model.RequestState;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserProfileRequestCallback implements Callback {
    public final UserProfileActivity activity;

    public UserProfileRequestCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        if (!ApiClient.isSuccessResponse((com.google.gson.JsonElement) o, response)) {
            // Both paths write the same state in the same order, so the button is redrawn from
            // REQUESTED before the toast appears.
            UserProfileActivity.getUser(activity).chatStatus = RequestState.REQUESTED.label;
            UserProfileActivity.updateChatButtonFor(activity);
            FenrozaApp.showShortToast(activity, "Something went wrong. Try again.");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        UserProfileActivity.getUser(activity).chatStatus = RequestState.REQUESTED.label;
        UserProfileActivity.updateChatButtonFor(activity);
        FenrozaApp.showShortToast(activity, "Something went wrong. Try again.");
    }
}
