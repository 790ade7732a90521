/*
 * Handles the profile photo upload reply for GetOnboardingProfilePicture. A successful reply
 * replaces the picture list, shows the uploaded state and lets the user move on. A rejected reply
 * or a network failure hides the loader and shows an error toast.
 */
package app.onboarding.listeners;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.GetOnboardingProfilePicture;

import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PhotoUploadCallback implements Callback {
    public final GetOnboardingProfilePicture picture;

    public PhotoUploadCallback(GetOnboardingProfilePicture picture) {
        this.picture = picture;
    }

    @Override // retrofit.Callback
    public void failure(RetrofitError error) {
        // This is logged only for transport failures. Rejected replies, handled in success, are
        // not logged.
        AppUtils.logEvent("Photo_Upload_Fail");
        this.picture.loaderView.setVisibility(View.GONE);
        FenrozaApp.showShortToast(this.picture.getApplicationContext(), "Photo upload failed. Please try again.");
    }

    @Override // retrofit.Callback
    public void success(Object arg, Response response) {
        JsonElement jsonResponse = (JsonElement) arg;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            FenrozaApp.showShortToast(this.picture.getApplicationContext(), "Photo uploaded successfully!");
            JsonObject dataObj = jsonResponse.getAsJsonObject();
            // The cast assumes profile_pictures is a JSON array. The list is set before
            // savePictureFromList runs.
            GetOnboardingProfilePicture.setPictureList(this.picture, (JsonArray) dataObj.get("profile_pictures"));
            this.picture.loaderView.setVisibility(View.GONE);
            this.picture.greyCircleView.setVisibility(View.GONE);
            this.picture.pinkCircleView.setVisibility(View.VISIBLE);
            GetOnboardingProfilePicture.savePictureFromList(this.picture);
            // The flag is set before refreshNextButton, so both the button refresh and
            // NextPhotoClickListener see the picture as present.
            this.picture.hasProfilePicture = true;
            GetOnboardingProfilePicture.refreshNextButton(this.picture);
        } else {
            // A rejected reply hides only the loader. The circle views keep their current state.
            this.picture.loaderView.setVisibility(View.GONE);
            FenrozaApp.showShortToast(this.picture.getApplicationContext(), "Photo upload failed. Please try again.");
        }
    }
}
