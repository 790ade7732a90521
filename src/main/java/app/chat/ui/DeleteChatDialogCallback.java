/*
 * Handles the server's reply to DeleteChatConfirmDialog's delete request. It shows a toast on the
 * dialog's activity only on network failure or when ChatApi.isPassed rejects the reply, and does
 * nothing otherwise.
 */
package app.chat.ui;

import com.fenroza.app.application.FenrozaApp;

import app.api.ChatApi;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DeleteChatDialogCallback implements Callback {

    public final DeleteChatConfirmDialog dialog;

    public DeleteChatDialogCallback(DeleteChatConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void failure(RetrofitError error) {
        // The toast uses the activity, because the dialog has already been dismissed when the
        // reply arrives.
        FenrozaApp.showShortToast(dialog.activity, "Something went wrong. Try again.");
    }

    @Override
    public void success(Object jsonResponse, Response response) {
        if (!ChatApi.isPassed((JsonElement) jsonResponse)) {
            FenrozaApp.showShortToast(dialog.activity, "Something went wrong. Try again.");
        }
    }
}
