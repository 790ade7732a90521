/*
 * Handles the reply to a meetup photo upload on CreateMeetupActivity. Each of the three paths ends
 * in a toast and a call to updateSubmitButtonsOf. Only an accepted reply stores the returned image
 * URL before that refresh.
 */
package app.meetups.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.CreateMeetupActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoUploadCallback implements Callback<JsonElement> {
    public final CreateMeetupActivity activity;

    public PhotoUploadCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void success(JsonElement imageResponse, Response response) {
        // A rejected reply clears isUploadingImage as well, tells the user and refreshes the
        // buttons.
        if (ApiClient.isSuccessResponse(imageResponse, response)) {
            activity.isUploadingImage = false;
            JsonObject obj = imageResponse.getAsJsonObject();
            // The accepted reply must carry image_url as a JSON primitive. The flag and the URL
            // are both set before updateSubmitButtonsOf runs, so the refresh sees the finished
            // upload.
            activity.imageUrl = ((JsonPrimitive) obj.get("image_url")).getAsString();
            FenrozaApp.showShortToast(activity, "Photo Uploaded Successfully");
            CreateMeetupActivity.updateSubmitButtonsOf(activity);
        } else {
            activity.isUploadingImage = false;
            FenrozaApp.showShortToast(activity, "Photo upload failed");
            CreateMeetupActivity.updateSubmitButtonsOf(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.isUploadingImage = false;
        // The failure toast appends the error's text.
        FenrozaApp.showShortToast(activity, "failed + " + error.toString());
        CreateMeetupActivity.updateSubmitButtonsOf(activity);
    }
}
