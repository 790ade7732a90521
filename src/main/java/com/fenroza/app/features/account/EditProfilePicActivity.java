/*
 * Screen for managing up to four profile pictures shown in four AddProfilePicView slots. onCreate
 * disables the slots and requests the user's pictures in EDIT_ORDER, and ProfilePicturesCallback
 * receives the reply. setPictures stores a JSON array and refreshPictureViews redraws the slots
 * from it. Tapping an enabled slot from two to four opens the image picker; the picked image goes
 * through ImageCropperActivity, and the cropped file is uploaded with
 * ProfilePictureUploadCallback. The static remove, make-default, replace and reload helpers change
 * the local array and redraw before calling the API with a callback that holds this activity.
 */
package com.fenroza.app.features.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.ImageCropperActivity;

import app.base.HomeActivity;
import app.api.ApiClient;
import app.account.listeners.EditProfilePicPhotoListener;
import app.account.listeners.ProfilePicturesCallback;
import app.account.listeners.ProfilePictureUploadCallback;
import app.account.listeners.ProfilePicUpdateCallback;
import app.account.listeners.ProfilePicRemoveCallback;
import app.account.listeners.FacebookProfilePicCallback;
import app.session.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EditProfilePicActivity extends HomeActivity implements View.OnClickListener {
    public static final String TAG = EditProfilePicActivity.class.getSimpleName();

    /**
     * Local copy of the server list. Each element is a JsonObject holding the keys
     * AddProfilePicView.bind reads plus profile_picture. It starts empty, so a redraw before the
     * reply clears slots two to four.
     */
    public JsonArray pictures = new JsonArray();
    /**
     * Holds the id of the picture being replaced, despite its name. When it is non-null, the next
     * cropped upload shows its loader on the first slot.
     */
    public String pendingPath = null;

    public AddProfilePicView profilePic1, profilePic2, profilePic3, profilePic4;

    public static JsonArray setPictures(EditProfilePicActivity activity, JsonArray pictures) {
        activity.pictures = pictures;
        return pictures;
    }

    public static JsonArray getPictures(EditProfilePicActivity activity) {
        return activity.pictures;
    }

    public static void refreshViews(EditProfilePicActivity activity) {
        activity.refreshPictureViews();
    }

    public static String getPendingPath(EditProfilePicActivity activity) {
        return activity.pendingPath;
    }

    public static void resetLocalPicture(EditProfilePicActivity activity) {
        activity.clearLocalPictureFiles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_pic);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_done).setOnClickListener(this);
        findViewById(R.id.dismis_action).setOnClickListener(this);

        profilePic1 = (AddProfilePicView) findViewById(R.id.profile_pic1);
        profilePic2 = (AddProfilePicView) findViewById(R.id.profile_pic2);
        profilePic3 = (AddProfilePicView) findViewById(R.id.profile_pic3);
        profilePic4 = (AddProfilePicView) findViewById(R.id.profile_pic4);
        // The first slot gets no click listener, so only slots two to four open the picker from
        // onClick. A slot filled by bind is disabled, so its click is not performed.
        profilePic2.setOnClickListener(this);
        profilePic3.setOnClickListener(this);
        profilePic4.setOnClickListener(this);
        // One listener object is shared by all four slots, and AddProfilePicView's edit handler
        // casts it back to reach this activity.
        EditProfilePicPhotoListener photoListener = new EditProfilePicPhotoListener(this);
        profilePic1.setListener(photoListener);
        profilePic2.setListener(photoListener);
        profilePic3.setListener(photoListener);
        profilePic4.setListener(photoListener);

        // All slots stay disabled until the pictures arrive; clear re-enables the empty ones
        // during the redraw.
        profilePic1.setEnabled(false);
        profilePic2.setEnabled(false);
        profilePic3.setEnabled(false);
        profilePic4.setEnabled(false);

        ApiClient.apiService.getProfilePictures(UserPrefs.getUserId(), "EDIT_ORDER", new ProfilePicturesCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Done and dismiss both report RESULT_OK with an empty intent and close without a
            // transition animation.
            case R.id.action_done:
            case R.id.dismis_action: {
                setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.profile_pic2:
            case R.id.profile_pic3:
            case R.id.profile_pic4: {
                AppUtils.pickImage(this);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is already in place when the activity
        // finishes.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();

        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (resultCode == RESULT_OK) {
            // This activity treats request code 71 as a picked image. It passes 73 to the cropper,
            // so the cropper's result comes back to the branch below.
            if (requestCode == 71) {
                // An image was picked: crop it to a square
                Intent intent = new Intent(this, ImageCropperActivity.class);
                Uri uri = AppUtils.getImageUri(this, data);
                intent.setData(uri);
                // ar_fixed together with equal ar_x and ar_y values of 320 requests the square
                // crop.
                intent.putExtra("ar_fixed", true);
                intent.putExtra("ar_x", 320);
                intent.putExtra("ar_y", 320);
                startActivityForResult(intent, 73);
            } else if (requestCode == 73) {
                // The cropped image is ready: upload it
                Uri croppedImageUri = AppUtils.getImageUri(this, data);
                String picturePath = AppUtils.getImagePath(this, croppedImageUri);
                // A null path means the cropped file could not be resolved, so the user sees a
                // toast and nothing is uploaded.
                if (picturePath == null) {
                    Toast.makeText(getApplicationContext(), R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A pending replacement puts the loader on the first slot. Otherwise it
                        // goes on the slot after the last bound picture: with two pictures,
                        // profilePic3. With zero or four pictures no loader is shown, but the
                        // upload still starts.
                        if(pendingPath != null) {
                            profilePic1.showLoader();
                        } else if (pictures.size() == 1) {
                            profilePic2.showLoader();
                        } else if (pictures.size() == 2) {
                            profilePic3.showLoader();
                        } else if (pictures.size() == 3) {
                            profilePic4.showLoader();
                        }
                        ApiClient.apiService.uploadProfilePic(picturePath, new ProfilePictureUploadCallback(this));
                    } catch (OutOfMemoryError error) {
                        Crashlytics.logException(error);
                        error.printStackTrace();
                    } catch (Exception exp) {
                        Crashlytics.logException(exp);
                        exp.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Blanks the stored profile_picture and the local path and commits. It then saves the
     * profile_picture value of each picture flagged is_default, so if no picture is flagged
     * nothing is saved after the blanking.
     */
    public final void clearLocalPictureFiles() {
        UserPrefs.editor.putString("profile_picture", "");
        UserPrefs.editor.putString("KEY_PROFILE_PICTURE_LOCAL_PATH", "");
        UserPrefs.editor.commit();
        for (int index = 0; index < pictures.size(); index++) {
            JsonObject picture = (JsonObject) pictures.get(index);
            if (((JsonPrimitive) picture.get("is_default")).getAsBoolean()) {
                UserPrefs.saveProfilePicture(((JsonPrimitive) picture.get("profile_picture")).getAsString());
            }
        }
    }

    public final void refreshPictureViews() {
        // A null array, which setPictures can store, leaves every slot untouched.
        if (pictures == null) {
            return;
        }
        // Slot one's removable flag is false with exactly one picture and true with more. With an
        // empty array, slot one is neither bound nor cleared and keeps what it showed.
        if (pictures.size() > 0) {
            JsonObject picture;
            if (pictures.size() == 1) {
                profilePic1.setRemovable(false);
            } else {
                profilePic1.setRemovable(true);
            }
            picture = (JsonObject) pictures.get(0);
            profilePic1.bind(picture);
        }
        // Slots two to four are bound from indices 1 to 3 or cleared. For example, three pictures
        // bind slots one to three and clear slot four; entries past index 3 are not shown.
        if (pictures.size() > 1) {
            JsonObject picture = (JsonObject) pictures.get(1);
            profilePic2.bind(picture);
        } else {
            profilePic2.clear();
        }
        if (pictures.size() > 2) {
            JsonObject picture = (JsonObject) pictures.get(2);
            profilePic3.bind(picture);
        } else {
            profilePic3.clear();
        }
        if (pictures.size() > 3) {
            JsonObject picture = (JsonObject) pictures.get(3);
            profilePic4.bind(picture);
        } else {
            profilePic4.clear();
        }
    }

    /**
     * Entries whose id equals pictureId are dropped from the local array before the redraw, so the
     * tile updates before the server answers. The toast also comes before the request, whose reply
     * goes to ProfilePicRemoveCallback.
     */
    public static void removePicture(EditProfilePicActivity activity, String pictureId) {
        for (int index = 0; index < activity.pictures.size(); index++) {
            if (((JsonPrimitive) ((JsonObject) activity.pictures.get(index)).get("id")).getAsString().equals(pictureId)) {
                activity.pictures.remove(index);
            }
        }
        activity.refreshPictureViews();
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Photo removed!");
        ApiClient.apiService.removeProfilePic(pictureId, new ProfilePicRemoveCallback(activity));
    }

    /**
     * Rewrites is_default on each picture: true for the matching id and false for the others. With
     * ids A, B and C and pictureId B, the flags become false, true and false. The redraw and toast
     * come before the server call.
     */
    public static void makeDefaultPicture(EditProfilePicActivity activity, String pictureId) {
        for (int index = 0; index < activity.pictures.size(); index++) {
            JsonObject picture = (JsonObject) activity.pictures.get(index);
            if (((JsonPrimitive) picture.get("id")).getAsString().equals(pictureId)) {
                picture.addProperty("is_default", Boolean.valueOf(true));
            } else {
                picture.addProperty("is_default", Boolean.valueOf(false));
            }
        }
        activity.refreshPictureViews();
        FenrozaApp.showShortToast(activity.getApplicationContext(), "Profile picture updated!");
        ApiClient.apiService.setDefaultProfilePic(pictureId, new ProfilePicUpdateCallback(activity));
    }

    /**
     * Stores the id of the picture to replace and then opens the picker. onActivityResult later
     * uploads the cropped image with the loader on slot one.
     */
    public static void startReplacingPicture(EditProfilePicActivity activity, String pictureId) {
        activity.pendingPath = pictureId;
        AppUtils.pickImage(activity);
    }

    /**
     * Returns the id it stored, so passing null clears the pending replacement and returns null.
     */
    public static String setPendingPath(EditProfilePicActivity activity, String pictureId) {
        activity.pendingPath = pictureId;
        return pictureId;
    }

    /**
     * Redraws from the current array and then asks the server to update the Facebook profile
     * picture; FacebookProfilePicCallback receives the reply with this activity.
     */
    public static void reloadPictures(EditProfilePicActivity activity) {
        activity.refreshPictureViews();
        ApiClient.apiService.updateFbProfilePic(new FacebookProfilePicCallback(activity));
    }
}
