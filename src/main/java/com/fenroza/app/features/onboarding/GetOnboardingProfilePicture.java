/*
 * Handles the onboarding step where the user adds a profile picture. Tapping the edit icon or the
 * picture opens the image picker if the photo permissions are held. Otherwise the tap stores a
 * pending request and either proceeds with it or asks the system for the permissions. A result
 * with request code 71 goes to ImageCropperActivity, and the cropped result (73) is uploaded
 * through ApiClient with a PhotoUploadCallback. hasProfilePicture alone decides whether the Next
 * button is enabled. Static helpers that take the activity set pictureList, save its default
 * entry, refresh the button or move on through LaunchRouter.
 */
package com.fenroza.app.features.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.common.activity.ImageCropperActivity;

import app.base.HomeActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.NextPhotoClickListener;
import app.onboarding.listeners.PhotoUploadCallback;
import app.onboarding.listeners.PhotoPermissions;
import app.session.UserPrefs;
import app.image.ImageLoader;
import app.api.ApiClient;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class GetOnboardingProfilePicture extends HomeActivity {

    /**
     * loaderView is shown only while an upload is being started, and hidden again if starting the
     * upload throws.
     */
    public View editProfilePicView, greyCircleView, pinkCircleView,
            loaderView /*progressbar loader to show on image upload*/;
    public LinearLayout nextActionLayout;
    /**
     * Holds the data Intent of the latest onActivityResult call, whatever its result code.
     */
    public Intent resultIntent;
    /**
     * Starts empty and is replaced wholesale by setPictureList. savePictureFromList reads it.
     */
    public JsonArray pictureList = new JsonArray();
    /**
     * The only input updateNextButtonState reads. onCreate sets it to true when preferences report
     * an existing picture.
     */
    public Boolean hasProfilePicture = false;


    public static Intent createIntent(Context context) {
        return new Intent(context, GetOnboardingProfilePicture.class);
    }


    /**
     * Ignores its request code and permission list. It records the analytics event and opens the
     * picker.
     */
    public void onCameraPermissionGranted(int requestCode, @NonNull List<String> perms) {
        AppUtils.trackEvent("Add Photo");
        AppUtils.openImagePicker(this);
    }


    /**
     * Proceeds with the pending request straight away, so no rationale is shown to the user first.
     */
    public void handlePermissionResult(PermissionRequest token) {
        token.proceed();
    }

    /**
     * Opens the next onboarding screen
     */
    public static void onNextPressed(GetOnboardingProfilePicture getOnboardingProfilePicture) {
        getOnboardingProfilePicture.openNextScreen();
    }

    public final void openNextScreen() {
        // LaunchRouter picks the next screen. The slide transition is applied right after
        // startActivity so that it affects this change of screen.
        GetOnboardingProfilePicture.this.startActivity(LaunchRouter.getNextIntent(GetOnboardingProfilePicture.this));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_profile_picture);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.get("ARG_VIEW_TYPE") != null) {
                String viewType = extras.getString("ARG_VIEW_TYPE");
            }

            /**
             * Show the progress bar when a progress value is passed
             */
            if (extras.get("ARG_PROGESS") != null) {
                // Bundle.getInt returns 0 when the stored value is not an int, so the bar then
                // shows no progress but still becomes visible.
                int progress = extras.getInt("ARG_PROGESS");
                ProgressBar mProgressBar = findViewById(R.id.horizontal_progress);
                mProgressBar.setProgress(progress);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        TextView skipButton = findViewById(R.id.textview_skip);
        nextActionLayout = findViewById(R.id.linearlayout_next_action);
        loaderView = findViewById(R.id.fenroza_loader);
        loaderView.setVisibility(View.INVISIBLE);
        greyCircleView = findViewById(R.id.grey_circle);
        pinkCircleView = findViewById(R.id.pink_circle);

        // One listener is shared by the edit icon and the picture view, so both taps follow the
        // same permission path.
        View.OnClickListener editPictureClickListener = v -> {

            final List<String> requiredPermissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

            // The check uses PhotoPermissions.permissions. requiredPermissions is only handed to
            // the grant handler and to the pending request.
            if (PermissionUtils.hasSelfPermissions(GetOnboardingProfilePicture.this, PhotoPermissions.permissions)) {
                onCameraPermissionGranted(663, requiredPermissions);
            } else {
                // The pending request is kept in a static field of PhotoPermissions, so it
                // outlives this click.
                PhotoPermissions.pendingRequest = new PhotoPermissions.PhotoPermissionRequest(this, 663, requiredPermissions, null);

                // When the system asks for a rationale, the stored request proceeds at once.
                // Otherwise the permissions are requested directly with request code 4, and the
                // answer arrives in onRequestPermissionsResult.
                if (PermissionUtils.shouldShowRequestPermissionRationale(GetOnboardingProfilePicture.this, PhotoPermissions.permissions)) {
                    handlePermissionResult(PhotoPermissions.pendingRequest);
                } else {
                    ActivityCompat.requestPermissions(GetOnboardingProfilePicture.this, PhotoPermissions.permissions, 4);
                }
            }
        };

        /*
        Edit Profile Picture Click Listener
        * */
        editProfilePicView = findViewById(R.id.edit_profile_pic);
        editProfilePicView.setOnClickListener(editPictureClickListener);

        final boolean isProfilePicAvailable = UserPrefs.prefs.getBoolean("KEY_IS_PROFILE_PIC_AVAILABLE", false);
        String profilePic = UserPrefs.prefs.getString("profile_picture", "");
        ImageView profilePicView = findViewById(R.id.profile_pic);

        // When an existing picture is reported, the picture is loaded from its stored URL, the
        // loader and grey circle are hidden, the pink circle is shown, and Next is enabled.
        if (isProfilePicAvailable) {
            ImageLoader.loadUrl(GetOnboardingProfilePicture.this, profilePic, profilePicView);
            loaderView.setVisibility(View.GONE);
            greyCircleView.setVisibility(View.GONE);
            pinkCircleView.setVisibility(View.VISIBLE);
            hasProfilePicture = true;
            updateNextButtonState();
        }

        profilePicView.setOnClickListener(editPictureClickListener);

        nextActionLayout.setOnClickListener(new NextPhotoClickListener(GetOnboardingProfilePicture.this));

        // default state of next button
        updateNextButtonState();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request code and grant results are passed on, not the permission names.
        PhotoPermissions.handleRequestPermissionsResult(this, requestCode, grantResults);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Stored before resultCode is checked, so a cancelled result also replaces the previous
        // data.
        resultIntent = data; // Store latest data

        if (resultCode == RESULT_OK) {


            // Results are chained in two steps: code 71 sends the picked image to the cropper, and
            // code 73 uploads the cropped result.
            if (requestCode == 71) {

                Intent i = new Intent(GetOnboardingProfilePicture.this, ImageCropperActivity.class);
                final Uri uri = AppUtils.getUriFromResult(GetOnboardingProfilePicture.this, resultIntent);
                i.setData(uri);
                // The cropper receives the source URI and the extras ar_fixed true with ar_x and
                // ar_y both 320. Its result returns here with code 73.
                i.putExtra("ar_fixed", true);
                i.putExtra("ar_x", 320);
                i.putExtra("ar_y", 320);
                startActivityForResult(i, 73);

            } else if (requestCode == 73) {

                // The file path comes from the cropper's returned URI. A null path shows an error
                // toast and uploads nothing.
                final String path = AppUtils.getPathFromUri(GetOnboardingProfilePicture.this, AppUtils.getUriFromResult(GetOnboardingProfilePicture.this, data));

                if (path == null)
                    Toast.makeText(getApplicationContext(), R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
                else {
                    // The loader replaces the edit icon during the upload. Both catch branches
                    // restore the icon and hide the loader if starting the upload throws,
                    // including OutOfMemoryError, after logging it to Crashlytics.
                    loaderView.setVisibility(View.VISIBLE);
                    editProfilePicView.setVisibility(View.GONE);
                    try {
                        ApiClient.apiService.uploadProfilePic(path, new PhotoUploadCallback(GetOnboardingProfilePicture.this));
                    } catch (OutOfMemoryError e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                        loaderView.setVisibility(View.GONE);
                        editProfilePicView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                        loaderView.setVisibility(View.GONE);
                        editProfilePicView.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void returnToCaller() {
        // AppUtils.goBack decides how the activity returns to its caller.
        AppUtils.goBack(GetOnboardingProfilePicture.this);
    }


    public static void refreshNextButton(GetOnboardingProfilePicture getOnboardingProfilePicture) {
        getOnboardingProfilePicture.updateNextButtonState();
    }

    /**
     * Next is enabled exactly when hasProfilePicture is true. Because the flag is a boxed Boolean,
     * a null value would throw on unboxing here.
     */
    public final void updateNextButtonState() {
        
        if (hasProfilePicture) {
            nextActionLayout.setEnabled(true);
        } else {
            nextActionLayout.setEnabled(false);
        }
    }

    /**
     * Replaces the activity's list and returns the same array it was given.
     */
    public static JsonArray setPictureList(GetOnboardingProfilePicture getOnboardingProfilePicture, JsonArray pictureList) {
        getOnboardingProfilePicture.pictureList = pictureList;
        return pictureList;
    }

    public static void savePictureFromList(GetOnboardingProfilePicture getOnboardingProfilePicture) {

        // A null list skips everything. Any non-null list, even an empty one, first clears the
        // stored picture URL and local path, marks a picture as available and commits.
        if (getOnboardingProfilePicture.pictureList != null) {

            UserPrefs.editor.putString("profile_picture", "");
            UserPrefs.editor.putString("KEY_PROFILE_PICTURE_LOCAL_PATH", "");
            UserPrefs.editor.putBoolean("KEY_IS_PROFILE_PIC_AVAILABLE", true);
            UserPrefs.editor.commit();


            // Every entry whose is_default is true overwrites profile_picture, is loaded into the
            // view and is saved, so with two default entries the later one wins. An entry without
            // is_default throws NullPointerException, and a non-object entry fails the cast.
            for (int i = 0; i < getOnboardingProfilePicture.pictureList.size(); i++) {
                JsonObject profileObject = (JsonObject) getOnboardingProfilePicture.pictureList.get(i);
                if (profileObject.get("is_default").getAsBoolean()) {
                    String name = profileObject.get("profile_picture").getAsString();
                    UserPrefs.editor.putString("profile_picture", name).commit();

                    ImageView profilePic = getOnboardingProfilePicture.findViewById(R.id.profile_pic);
                    ImageLoader.loadUrl(getOnboardingProfilePicture, name, profilePic);
                    UserPrefs.saveProfilePicture(name);
                }
            }
        }
    }
}
