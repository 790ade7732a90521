/*
 * Retrofit callback for switching to the Facebook profile picture. On a successful response it
 * shows a toast, replaces the screen's pictures with the returned "profile_pictures" array,
 * redraws, and resets the local picture; other outcomes change nothing.
 */
package app.account.listeners;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.EditProfilePicActivity;

import app.api.ApiClient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FacebookProfilePicCallback implements Callback {

    public final EditProfilePicActivity activity;

    public FacebookProfilePicCallback(EditProfilePicActivity editProfilePicActivity) {
        this.activity = editProfilePicActivity;
    }

    @Override
    public void success(Object o, Response response) {
        JsonElement profileResponse = (JsonElement) o;
        boolean isSuccess = ApiClient.isSuccessResponse(profileResponse, response);
        if (!isSuccess) {
            return;
        }
        FenrozaApp.showShortToast(this.activity.getApplicationContext(), "Updated Facebook profile pic!");

        // setPictures runs before refreshViews so the redraw uses the server's new list. If the
        // key is missing, null is passed to setPictures.
        JsonObject jsonRoot = profileResponse.getAsJsonObject();
        JsonArray profile_pictures = (JsonArray) jsonRoot.get("profile_pictures");
        EditProfilePicActivity.setPictures(this.activity, profile_pictures);
        EditProfilePicActivity.refreshViews(this.activity);
        EditProfilePicActivity.resetLocalPicture(this.activity);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
