package app.meetups.listeners;

import android.view.View;
import android.widget.Toast;

import com.fenroza.app.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import app.api.ApiClient;
import util.text.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the photo upload result. On every response and on a failure, it clears the uploading
 * flag, refreshes the submit buttons and hides the progress bar.
 */
public class AskRecommendationUploadCallback implements Callback{

    public final AskRecomendationActivity activity;

    public AskRecommendationUploadCallback(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement overallResponse = (JsonElement) o;
        // Only a success response stores the image URL. Any other response still resets the
        // upload state.
        if(ApiClient.isSuccessResponse(overallResponse,response)){
            activity.uploading = false;
            // "image_url" must be present and a JSON primitive. A missing key or another JSON type
            // throws here.
            activity.imageUrl = ((JsonPrimitive) overallResponse.getAsJsonObject().get("image_url")).getAsString();
            Toast.makeText(activity, "Photo Uploaded Successfully", Toast.LENGTH_SHORT).show();
            // Runs after uploading and imageUrl are updated, so the button refresh sees the new
            // state.
            AskRecomendationActivity.runUpdateSubmitButtons(activity);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        } else {
            activity.uploading = false;
            AskRecomendationActivity.runUpdateSubmitButtons(activity);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        activity.uploading = false;
        Toast.makeText(activity, StringUtils.newBuilder("failed + ").append(error.toString()).toString(),
                Toast.LENGTH_SHORT).show();
        AskRecomendationActivity.runUpdateSubmitButtons(activity);
        activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

}
