package app.base;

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
        // network failures leave it open showing the progress bar.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            Toast.makeText(submitListener.activity, "Thanks for the feedback", Toast.LENGTH_SHORT).show();
            submitListener.activity.finish();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }

}
