/*
 * Retrofit callback for a profile picture update. On a successful response it replaces the
 * screen's pictures with the returned "profile_pictures" array, redraws, and resets the local
 * picture, with no toast. Other outcomes change nothing.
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

public class ProfilePicUpdateCallback implements Callback {

    public final EditProfilePicActivity activity;

    public ProfilePicUpdateCallback(EditProfilePicActivity editProfilePicActivity) {
        this.activity = editProfilePicActivity;
    }

    @Override
    public void success(Object o, Response response) {
        boolean isSuccess;
        JsonElement profileResponse = (JsonElement) o;
        isSuccess = ApiClient.isSuccessResponse(profileResponse, response);
        if (!isSuccess) {
            return;
        }
        JsonObject jsonRoot = profileResponse.getAsJsonObject();
        JsonArray profile_pictures = (JsonArray) jsonRoot.get("profile_pictures");
        // setPictures must run before refreshViews so the redraw shows the server's list. The
        // pending path is left as it is.
        EditProfilePicActivity.setPictures(this.activity, profile_pictures);
        EditProfilePicActivity.refreshViews(this.activity);
        EditProfilePicActivity.resetLocalPicture(this.activity);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
