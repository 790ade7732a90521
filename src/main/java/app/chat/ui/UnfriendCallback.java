/*
 * Handles the server's reply to an unfriend request from UnfriendDialog. It shows a toast only on
 * network failure or when ApiClient.isSuccessResponse rejects the reply, and does nothing
 * otherwise.
 */
package app.chat.ui;

import com.fenroza.app.application.FenrozaApp;

import app.api.ApiClient;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnfriendCallback implements Callback {
    public final UnfriendDialog dialog;

    public UnfriendCallback(UnfriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void failure(RetrofitError error) {
        // The toast uses the dialog's context, although the dialog closed when the request was
        // sent.
        FenrozaApp.showShortToast(dialog.getContext(), "Something went wrong. Try again.");
    }

    @Override
    public void success(Object jsonResponse, Response response) {
        if (!ApiClient.isSuccessResponse((JsonElement) jsonResponse, response)) {
            FenrozaApp.showShortToast(dialog.getContext(), "Something went wrong. Try again.");
        }
    }
}
