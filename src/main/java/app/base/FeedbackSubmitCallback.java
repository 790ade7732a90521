/*
 * Receives the result of the feedback request for FeedbackSubmitListener and reaches the screen
 * through that listener's activity field. Success thanks the user and closes the screen, and
 * anything else puts it back into a state where the user can retry.
 */
package app.base;

import android.view.View;
import android.widget.Toast;

import app.api.ApiClient;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FeedbackSubmitCallback implements Callback {

    public final FeedbackSubmitListener submitListener;

    public FeedbackSubmitCallback(FeedbackSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void success(Object object, Response response) {
        com.google.gson.JsonElement jsonResponse = (com.google.gson.JsonElement) object;

        // Only a success response thanks the user and closes the screen. Other responses and
        // network failures leave it open with the send button back.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Toast.makeText(submitListener.activity, "Thanks for the feedback", Toast.LENGTH_SHORT).show();
            submitListener.activity.finish();
        } else {
            showError();
        }
    }

    /**
     * Network or conversion failures get the same retry state as a non-success response.
     */
    @Override
    public void failure(RetrofitError error) {
        showError();
    }

    /**
     * Undoes what FeedbackSubmitListener.onClick did: the progress bar is hidden and the send
     * button is shown and faded back to full alpha, so the user can send again. The error toast
     * follows.
     */
    private void showError() {
        submitListener.activity.doneProgressBar.setVisibility(View.GONE);
        submitListener.activity.sendButton.setVisibility(View.VISIBLE);
        submitListener.activity.sendButton.animate().alpha(1);
        Toast.makeText(submitListener.activity, "Unable to send feedback. Please try again.", Toast.LENGTH_SHORT).show();
    }

}
