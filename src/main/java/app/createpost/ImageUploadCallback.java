/*
 * Retrofit callback that ends an image upload on the activity. Every path clears isUploading,
 * shows a toast and refreshes the post buttons. Only a response that ApiClient judges successful
 * also stores the returned image URL as the post image.
 */
package app.createpost;

import android.widget.Toast;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import app.api.ApiClient;
import app.dialog.AppUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImageUploadCallback implements Callback<com.google.gson.JsonElement> {
    public final CreatePostRecoActivity activity;

    public ImageUploadCallback(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(com.google.gson.JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppUtils.logEvent("Added Image");
            activity.isUploading = false;
            // The response must be a JSON object whose "image_url" is a primitive; otherwise the
            // cast or getAsString throws before the toast and the button refresh run.
            activity.postImageUrl = ((com.google.gson.JsonPrimitive) jsonResponse.getAsJsonObject().get("image_url")).getAsString();
            Toast.makeText(activity, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
            CreatePostRecoActivity.refreshPostButtons(activity);
        } else {
            activity.isUploading = false;
            Toast.makeText(activity, "failed", Toast.LENGTH_SHORT).show();
            CreatePostRecoActivity.refreshPostButtons(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.isUploading = false;
        Toast.makeText(activity, "failed" + " + " + error.toString(), Toast.LENGTH_SHORT).show();
        CreatePostRecoActivity.refreshPostButtons(activity);
    }
}
