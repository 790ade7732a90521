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
 * Handles the server reply to removing a profile picture.
 */
public class ProfilePicRemoveCallback implements Callback {

    public final EditProfilePicActivity activity;

    public ProfilePicRemoveCallback(EditProfilePicActivity editProfilePicActivity) {
        this.activity = editProfilePicActivity;
    }

    @Override
    public void success(Object o, Response response) {
        v profileResponse = (v) o;
        boolean isSuccess = ApiClient.isSuccessResponse(profileResponse, response);
        if (isSuccess) {
            // Same refresh as an upload, but it also resets the pending path to null. The upload
            // callback does not do this.
            x jsonRoot = profileResponse.f();
            s profile_pictures = (s) jsonRoot.a.get("profile_pictures");
            EditProfilePicActivity.setPictures(this.activity, profile_pictures);
            EditProfilePicActivity.refreshAllPictures(this.activity);
            EditProfilePicActivity.clearLocalPictures(this.activity);
            EditProfilePicActivity.setPendingPath(this.activity, null);
        }
    }

    /**
     * A failed removal leaves the pictures and the pending path as they were.
     */
    @Override
    public void failure(RetrofitError retrofitError) {
    }
}
