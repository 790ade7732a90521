/*
 * Loads the profile-picture list into EditProfilePicActivity. On a success response it reads the
 * profile_pictures array, stores it on the activity and redraws the views. A failed call, or a
 * reply ApiClient rejects, leaves the screen unchanged.
 */
package app.account.listeners;

import com.fenroza.app.features.account.EditProfilePicActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePicturesCallback implements Callback<JsonElement> {
    public final EditProfilePicActivity activity;

    public ProfilePicturesCallback(EditProfilePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject data = jsonResponse.getAsJsonObject();
            // getAsJsonArray yields null when the key is missing, so the stored list is only as
            // present as the server's field.
            JsonArray pictures = data.getAsJsonArray("profile_pictures");
            EditProfilePicActivity.setPictures(activity, pictures);
            // Redraws after the list is set, so the views render the new pictures and not the
            // earlier ones.
            EditProfilePicActivity.refreshViews(activity);
            String s = "success: started with size = " + EditProfilePicActivity.getPictures(activity).size();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
