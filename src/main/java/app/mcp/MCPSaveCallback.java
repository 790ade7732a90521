/*
 * Retrofit callback for an image upload from MCPActivity. Every outcome clears the activity's
 * uploading flag and refreshes the next button. Only a response that ApiClient accepts also stores
 * the returned image_url.
 */
package app.mcp;

import android.widget.Toast;

import com.fenroza.app.features.mcp.MCPActivity;

import app.api.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MCPSaveCallback implements Callback {
    public final MCPActivity activity;

    public MCPSaveCallback(MCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        com.google.gson.JsonElement res = (com.google.gson.JsonElement) o;
        // A refused upload also clears the uploading flag and refreshes the next button, with no
        // image url.
        if (ApiClient.isSuccessResponse(res, response)) {
            MCPActivity.setPhotoUploading(activity, false);
            // image_url must be a JSON primitive. Its string value is stored before the button
            // refresh, so the refresh sees it.
            MCPActivity.setUploadedImageUrl(activity, ((com.google.gson.JsonPrimitive) res.getAsJsonObject().get("image_url")).getAsString());
            MCPActivity.updateNextButtonAction(activity);
        } else {
            MCPActivity.setPhotoUploading(activity, false);
            MCPActivity.updateNextButtonAction(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        MCPActivity.setPhotoUploading(activity, false);
        // Shows the error text in a short toast before the button refresh.
        Toast.makeText(activity, "failed + " + error.toString(), Toast.LENGTH_SHORT).show();
        MCPActivity.updateNextButtonAction(activity);
    }
}
