/*
 * Processes the reply to a photo upload from the creation screen. A reply accepted by
 * ApiClient.isSuccessResponse stores the returned image_url as the custom poster and clears any
 * theme choice. A rejected reply or a transport failure only ends the upload state. Every path
 * clears isUploadingPhoto, hides the loader spinner and re-runs button validation, so the create
 * button reflects the finished upload.
 */
package app.events.create.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.events.create.CreateEventActivity;

import app.api.ApiClient;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImageUploadCallback implements Callback<JsonElement> {

    public final CreateEventActivity activity;

    public ImageUploadCallback(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // Only a reply that passes isSuccessResponse sets the poster; any other reply clears the
        // upload flag and spinner as failure does.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject data = jsonResponse.getAsJsonObject();
            activity.customPosterPath = ((JsonPrimitive) data.get("image_url")).getAsString();
            // Clearing themeId leaves the uploaded image as the only poster source recorded on the
            // screen.
            activity.themeId = null;
            activity.setCreateButtonEnabled(true);
            Toast.makeText(activity, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
            activity.isUploadingPhoto = false;
            activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
            activity.validateAndUpdateButton();
        } else {
            activity.isUploadingPhoto = false;
            activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
            Toast.makeText(activity, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            activity.validateAndUpdateButton();
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // A network or HTTP error shows no toast, unlike a rejected reply handled in success.
        activity.isUploadingPhoto = false;
        activity.findViewById(R.id.image_loader_progress_bar).setVisibility(View.GONE);
        activity.validateAndUpdateButton();
    }
}
