/*
 * Handles the reply to a cover photo upload on the create-community screen. On success it stores
 * the returned image_url on the activity, shows the remove button and confirms with a toast. On
 * failure it clears the chosen image and reports the failure in a toast.
 */
package app.communities.callbacks;

import android.view.View;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.fenroza.app.features.communities.CreateCommunityActivity;

import app.api.ApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoUploadCallback implements Callback<JsonElement> {

    public final CreateCommunityActivity activity;

    public PhotoUploadCallback(CreateCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        // Every outcome resets echoFlag to false and ends with callUpdateSubmitState after the
        // image state has changed.
        CreateCommunityActivity.echoFlag(activity, false);
        CreateCommunityActivity.callClearUploadedImage(activity);
        Toast.makeText(activity, "Photo Upload Failed", Toast.LENGTH_SHORT).show();
        CreateCommunityActivity.callUpdateSubmitState(activity);
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            // image_url must be present as a JSON primitive, and its string value is stored
            // through setImageUrl.
            String imagePath = ((JsonPrimitive) jsonResponse.getAsJsonObject().get("image_url")).getAsString();
            CreateCommunityActivity.setImageUrl(activity, imagePath);
            CreateCommunityActivity.echoFlag(activity, false);
            activity.uploadImageContainer.setClickable(false);
            activity.uploadImageLoader.setVisibility(View.GONE);
            activity.imageViewRemoveUploadedImage.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
            CreateCommunityActivity.callUpdateSubmitState(activity);

            AppUtils.trackEvent("Added Image");
        } else {
            // Unlike the network-failure path, a non-success reply also hides the loader.
            CreateCommunityActivity.echoFlag(activity, false);
            CreateCommunityActivity.callClearUploadedImage(activity);
            activity.uploadImageLoader.setVisibility(View.GONE);
            Toast.makeText(activity, "Photo Upload Failed", Toast.LENGTH_SHORT).show();
            CreateCommunityActivity.callUpdateSubmitState(activity);
        }
    }
}
