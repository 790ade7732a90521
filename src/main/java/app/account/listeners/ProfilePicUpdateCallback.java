package app.account.listeners;

import com.fenroza.app.features.account.EditProfilePicActivity;

import app.api.ApiClient;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the server reply to a profile picture upload and replaces the activity's picture state
 * with the server's list.
 */
public class ProfilePicUpdateCallback implements Callback {

    public final EditProfilePicActivity activity;

    public ProfilePicUpdateCallback(EditProfilePicActivity editProfilePicActivity) {
        this.activity = editProfilePicActivity;
    }

    @Override
    public void success(Object o, Response response) {
        boolean isSuccess;
        v profileResponse = (v) o;
        isSuccess = ApiClient.isSuccessResponse(profileResponse, response);
        if (!isSuccess) {
            return;
        }
        // Runs only after a successful reply. The "profile_pictures" list is stored first, then
        // the views are redrawn, then local picture copies are cleared.
        x jsonRoot = profileResponse.f();
        s profile_pictures = (s) jsonRoot.a.get("profile_pictures");
        EditProfilePicActivity.setPictures(this.activity, profile_pictures);
        EditProfilePicActivity.refreshAllPictures(this.activity);
        EditProfilePicActivity.clearLocalPictures(this.activity);
    }

    /**
     * Failed requests are dropped without any message to the user.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
