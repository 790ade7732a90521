/*
 * Retrofit callback for the feedback submission: when ApiClient judges the reply successful, it
 * shows a thank-you toast and closes the feedback activity.
 */
package app.account.listeners;

import android.widget.Toast;

import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;
import com.google.gson.JsonElement;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackCallback implements Callback {
    public final DontLikeAppFeedbackActivity activity;

    public FeedbackCallback(DontLikeAppFeedbackActivity dontLikeAppFeedbackActivity) {
        activity = dontLikeAppFeedbackActivity;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast assumes the request was declared with a JsonElement result; any other type
        // throws ClassCastException here.
        JsonElement json = (JsonElement) o;
        if(ApiClient.isSuccessResponse(json, response)) {
            Toast.makeText(activity, "Thanks for the feedback", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * A network or HTTP failure does nothing, as does an unsuccessful reply above, so the activity
     * stays open with no message.
     */
    @Override
    public void failure(RetrofitError error) {
    }
}
