/*
 * Retrofit callback for removing a profile picture. On a successful response it installs the
 * returned "profile_pictures" list, redraws, resets the local picture, and clears the pending
 * path. Other outcomes leave the screen as it was.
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

public class ProfilePicRemoveCallback implements Callback {

    public final EditProfilePicActivity activity;

    public ProfilePicRemoveCallback(EditProfilePicActivity editProfilePicActivity) {
        this.activity = editProfilePicActivity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement profileResponse = (JsonElement) o;
        boolean isSuccess = ApiClient.isSuccessResponse(profileResponse, response);
        if (isSuccess) {
            JsonObject jsonRoot = profileResponse.getAsJsonObject();
            JsonArray profile_pictures = (JsonArray) jsonRoot.get("profile_pictures");
            EditProfilePicActivity.setPictures(this.activity, profile_pictures);
            EditProfilePicActivity.refreshViews(this.activity);
            EditProfilePicActivity.resetLocalPicture(this.activity);
            // The update callbacks do not take this step. It runs last, after the views already
            // show the server's list.
            EditProfilePicActivity.setPendingPath(this.activity, null);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
