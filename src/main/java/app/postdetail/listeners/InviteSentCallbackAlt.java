/*
 * Confirms a sent invitation. Any success callback shows a toast and closes the share screen
 * without checking the body. A failure does nothing, so the screen stays open.
 */
package app.postdetail.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteSentCallbackAlt implements Callback<JsonElement> {
    public final FenrozaShareActivity activity;

    public InviteSentCallbackAlt(FenrozaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement response, Response raw) {
        FenrozaApp.showShortToast(activity, "Invitation sent successfully");
        activity.finish();
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
