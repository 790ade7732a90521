/*
 * Handles the server's reply to a delete request sent by DeleteChatDialog. The dialog has already
 * updated the screen and closed by then, so this callback only shows a toast when something
 * failed, and a passing reply causes no action.
 */
package app.chat.ui;

import com.fenroza.app.application.FenrozaApp;

import app.api.ChatApi;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteChatCallback implements Callback {
    public final DeleteChatDialog dialog;

    public DeleteChatCallback(DeleteChatDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void failure(RetrofitError error) {
        // Network or HTTP failure: the dialog's context is still used for the toast after the
        // dialog has been dismissed.
        FenrozaApp.showShortToast(dialog.getContext(), "Something went wrong. Try again.");
    }

    @Override
    public void success(Object jsonResponse, Response response) {
        // A reply arrived but ChatApi.isPassed rejects it, so it is reported in the same way as a
        // network failure.
        if (!ChatApi.isPassed((JsonElement) jsonResponse)) {
            FenrozaApp.showShortToast(dialog.getContext(), "Something went wrong. Try again.");
        }
    }
}
