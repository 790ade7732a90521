package app.chat.ui;

import com.fenroza.app.application.FenrozaApp;
import com.google.gson.JsonElement;

import app.api.ApiClient;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer to the unfriend request sent from the chat screen. The room is already removed and the
 * screen closed by then, so only a failure is reported, as a toast.
 */
public class ChatRoomCallback implements Callback {
    public final UnfriendConfirmDialog dialog;

    public ChatRoomCallback(UnfriendConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void failure(RetrofitError error) {
        FenrozaApp.showShortToast(dialog.chatActivity.getApplicationContext(), "Something went wrong. Try again.");
    }

    @Override
    public void success(Object jsonResponse, Response response) {
        if (!ApiClient.isSuccessResponse((JsonElement) jsonResponse, response)) {
            FenrozaApp.showShortToast(dialog.chatActivity.getApplicationContext(), "Something went wrong. Try again.");
        }
    }
}
