/*
 * Retrofit callback for a photo upload started from the create-post activity. On a successful body
 * it stores the returned image URL in the activity. On every outcome it clears the uploading flag,
 * shows a toast, refreshes the character count and hides the progress bar.
 */
package app.createpost;

import android.view.View;
import android.widget.Toast;

import app.api.ApiClient;
import com.fenroza.app.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoUploadCallback implements Callback {

    public final CreatePostActivity activity;

    public PhotoUploadCallback(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        // The body is cast to JsonElement, so the request must be declared to return Gson JSON;
        // isSuccessResponse checks both the body and the HTTP response to choose between the two
        // branches.
        JsonElement serverResponse = (JsonElement) o;
        if(ApiClient.isSuccessResponse(serverResponse, response)) {
            // The flag and progress bar are reset here for a success response, and in the else
            // branch for an unsuccessful body.
            activity.uploading = false;
            String imageUrl = ((JsonPrimitive) serverResponse.getAsJsonObject().get("image_url")).getAsString();
            activity.imageUrlText = imageUrl;
            Toast.makeText(activity, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
            activity.updateCharacterCount();
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        } else {
            activity.uploading = false;
            Toast.makeText(activity, "Photo upload failed", Toast.LENGTH_SHORT).show();
            activity.updateCharacterCount();
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        activity.uploading = false;
        // The toast appends the RetrofitError's text, which covers network and conversion errors
        // that never reach success.
        Toast.makeText(activity, "failed + " + retrofitError.toString(), Toast.LENGTH_SHORT).show();
        activity.updateCharacterCount();
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
