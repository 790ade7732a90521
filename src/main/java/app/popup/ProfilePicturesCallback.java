/*
 * Retrofit callback that fills an EnlargedProfileDialog with the fetched picture list. A response
 * that fails ApiClient.isSuccessResponse is ignored, leaving the dialog with its empty array. On
 * success it stores profile_pictures, shows the next arrow when there is more than one picture,
 * then displays the current picture.
 */
package app.popup;

import android.view.View;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ProfilePicturesCallback implements Callback {
    public final EnlargedProfileDialog dialog;

    public ProfilePicturesCallback(EnlargedProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement jsonResponse = (JsonElement) o;

        if (!ApiClient.isSuccessResponse(jsonResponse, response)) {
            return;
        }

        JsonObject jsonObject = jsonResponse.getAsJsonObject();

        // The profile_pictures value must be a JSON array, or this cast fails.
        EnlargedProfileDialog.setPictures(dialog, (JsonArray) jsonObject.get("profile_pictures"));

        if (EnlargedProfileDialog.getPictures(dialog).size() > 1) {
            EnlargedProfileDialog.getNextButton(dialog).setVisibility(View.VISIBLE);
        }

        dialog.showCurrent();
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
