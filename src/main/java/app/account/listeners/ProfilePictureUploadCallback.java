/*
 * Handles the server reply to a profile-photo upload on EditProfilePicActivity. A success response
 * replaces the screen's picture list with the server's profile_pictures array. It then either
 * removes the pending picture or redraws the views, and clears the local picture. A failure shows
 * a toast, drops the pending path and redraws.
 */
package app.account.listeners;

import app.api.ApiClient;
import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.EditProfilePicActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePictureUploadCallback implements Callback<JsonElement> {
    public final EditProfilePicActivity activity;

    public ProfilePictureUploadCallback(EditProfilePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        // A reply that ApiClient.isSuccessResponse rejects skips every step below, with no toast
        // and no state change.
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            AppUtils.logEvent("Added Profile Picture");

            FenrozaApp.showShortToast(activity.getApplicationContext(), "Photo uploaded successfully!");
            JsonObject data = jsonResponse.getAsJsonObject();
            JsonArray pictures = data.getAsJsonArray("profile_pictures");
            // The server's array becomes the screen's list, so the local list matches what was
            // stored remotely.
            EditProfilePicActivity.setPictures(activity, pictures);
            // A pending path means this upload replaced an existing picture, and removePicture is
            // given that path. Without one, the views are only redrawn to show the new list.
            if (EditProfilePicActivity.getPendingPath(activity) != null) {
                EditProfilePicActivity.removePicture(activity, EditProfilePicActivity.getPendingPath(activity));
            } else {
                EditProfilePicActivity.refreshViews(activity);
            }
            // Runs in both branches, so a later upload does not start from this photo's local
            // state.
            EditProfilePicActivity.resetLocalPicture(activity);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // The picture being replaced is kept; only the loader and the pending replacement go.
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Photo upload failed. Please try again.");
        EditProfilePicActivity.setPendingPath(activity, null);
        // Redraws after the pending path is cleared, so the views no longer show a replacement in
        // progress.
        EditProfilePicActivity.refreshViews(activity);
    }
}
