/*
 * Form screen that creates a community or, when started through startEditMode, edits one. onCreate
 * binds the views and wires the header's Post button to createCommunity or editCommunity. In edit
 * mode it also fills the form from intent extras. Choosing a cover photo goes through a permission
 * check, the image picker, onActivityResult and an uploadImage call. imageUrl and accentColor hold
 * the values sent with the post, and updateSubmitState enables Post only when title, tagline and
 * imageUrl are all non-empty. The static methods at the end forward to the instance members.
 */
package com.fenroza.app.features.communities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.InputTextBox;

import app.base.BaseActivity;
import app.communities.callbacks.CoverImageTarget;
import app.communities.callbacks.CreateCommunityAnalyticsCallback;
import app.communities.callbacks.CreateCommunityCallback;
import app.communities.callbacks.PermissionsHelper;
import app.communities.callbacks.PhotoUploadCallback;
import app.communities.callbacks.ThumbnailTarget;
import app.image.ImageLoader;
import app.model2.Community;
import app.api.ApiClient;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;
import java.util.List;

public class CreateCommunityActivity extends BaseActivity implements InputTextBox.OnInputBoxTextChangeListener {

    public InputTextBox titleBox;

    public InputTextBox taglineBox;

    public FenrozaLoaderView uploadImageLoader;

    public InputTextBox descriptionBox;

    public ImageView imageViewUploadedImage;

    public ImageView imageViewRemoveUploadedImage;

    public RelativeLayout uploadImageContainer;

    public FrameLayout frameLayoutUploadedImage;

    public HeaderFragment headerFragment;
    /**
     * Read from the "IS_EDIT_MODE" extra in onCreate; it stays false when the intent has no
     * extras.
     */
    public boolean isEditMode;
    public String communityId;
    public Uri imageUri;
    /**
     * Hex colour string such as "#1A2B3C", filled by generateAccentColor or by the edit-mode
     * extra, and sent with both create and edit requests.
     */
    public String accentColor = "";
    /**
     * URL of the image sent with the post; an empty value means no usable image and keeps Post
     * disabled.
     */
    public String imageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_community);

        // Must run before any field use below, because every view field is null until binding
        // fills it.
        ButterKnife.bind(this);

        headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);

        // isEditMode is still false here because the extras are read further down, so the create
        // title and "Create" text are set first; the edit branch later calls
        // setHeaderForMode(true) to replace them.
        setHeaderForMode(isEditMode);

        headerFragment.showBackArrow();
        headerFragment.setPostEnabled(false);
        // Post shows progress, then sends the current text of the three boxes with imageUrl and
        // accentColor; edit mode also sends communityId and uses CreateCommunityCallback, while
        // create mode uses CreateCommunityAnalyticsCallback.
        headerFragment.showPostButton(view -> {
            headerFragment.showPostProgress();
            if (isEditMode) {
                AppUtils.logEvent("Updated Community Details");
                ApiClient.apiService.editCommunity(communityId, titleBox.getText(), taglineBox.getText(), descriptionBox.getText(), imageUrl, accentColor, new CreateCommunityCallback(this));
            } else {
                ApiClient.apiService.createCommunity(titleBox.getText(), taglineBox.getText(), descriptionBox.getText(), imageUrl, accentColor, new CreateCommunityAnalyticsCallback(this));
            }
        });

        // Runs once so Post matches the initial form; later text changes rerun it through
        // onTextChanged.
        updateSubmitState();

        titleBox.setOnInputBoxTextChangeListener(this);
        descriptionBox.setOnInputBoxTextChangeListener(this);
        taglineBox.setOnInputBoxTextChangeListener(this);

        uploadImageContainer.setOnClickListener(view -> {
            AppUtils.logEvent("Clicked to add Community Image");
            // This list is only what onPermissionsGranted receives; the permission check itself
            // uses PermissionsHelper.permissions.
            List<String> permissionsList = Arrays.asList("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
            // With the permissions already held the picker opens at once; otherwise a
            // PermissionCallback is stored in the static PermissionsHelper.callback so
            // onRequestPermissionsResult can resume the flow after the system dialog.
            if (PermissionUtils.hasSelfPermissions(this, PermissionsHelper.permissions)) {
                onPermissionsGranted(6281, permissionsList);
            } else {
                PermissionsHelper.callback = new PermissionsHelper.PermissionCallback(this, 6281, permissionsList, null);
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionsHelper.permissions)) {
                    onPermissionRationale(PermissionsHelper.callback);
                } else {
                    // Request code 2 must match the check in onRequestPermissionsResult, or a
                    // grant would never reach the stored callback.
                    ActivityCompat.requestPermissions(this, PermissionsHelper.permissions, 2);
                }
            }
        });

        imageViewRemoveUploadedImage.setOnClickListener(view -> clearUploadedImage());

        // Without extras the screen stays in create mode with empty fields and no image.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isEditMode = bundle.getBoolean("IS_EDIT_MODE");
            if (isEditMode) {
                communityId = bundle.getString("ARG_COMMUNITY_ID");
                // The existing image URL and accent colour are kept, so an unchanged image can be
                // posted again without a new upload.
                accentColor = bundle.getString("ACCENT_COLOR");
                imageUrl = bundle.getString("ARG_IMAGE_URL");
                titleBox.setText(bundle.getString("ARG_COMMUNITY_NAME", ""));
                taglineBox.setText(bundle.getString("ARG_COMMUNITY_TAG_LINE", ""));
                descriptionBox.setText(bundle.getString("ARG_DESCRIPTION", ""));

                // The loader and image area are shown before the cover fetch into CoverImageTarget
                // begins.
                uploadImageLoader.setVisibility(View.VISIBLE);
                imageViewUploadedImage.setVisibility(View.VISIBLE);
                frameLayoutUploadedImage.setVisibility(View.VISIBLE);
                ImageLoader.fetchBitmap(this, imageUrl, new CoverImageTarget(this));

                setHeaderForMode(true);
            }
        }
    }

    /**
     * Proceeds with the request at once; no rationale is shown to the user.
     */
    public void onPermissionRationale(PermissionRequest token) {
        token.proceed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for request code 2 goes on to the callback stored before the request.
        if (requestCode == 2 && PermissionUtils.verifyPermissions(grantResults) && PermissionsHelper.callback != null) {
            PermissionsHelper.callback.grant();
        }
    }

    /**
     * Both arguments are ignored; any grant just opens the image picker.
     */
    public void onPermissionsGranted(int requestCode, @NonNull List<String> grantedPermissions) {
        AppUtils.openImagePicker(this);
    }

    /**
     * All three input boxes report here, so every edit re-evaluates whether Post is enabled.
     */
    @Override
    public void onTextChanged() {
        updateSubmitState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 71 is handled; cancelled picks and other
        // codes leave the current image as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 71) {
                imageUri = AppUtils.getPickedImageUri(this, data);
                // Clearing imageUrl disables Post until a new URL is stored, for example through
                // setImageUrl, so the previous image cannot be posted while the new one uploads.
                imageUrl = "";
                uploadImageLoader.setVisibility(View.VISIBLE);
                imageViewUploadedImage.setVisibility(View.VISIBLE);
                frameLayoutUploadedImage.setVisibility(View.VISIBLE);
                ImageLoader.fetchBitmap(this, imageUri, new ThumbnailTarget(this));
                String realPath = AppUtils.getRealPath(this, imageUri);
                // When no file path can be resolved, a toast is shown and no upload starts, so
                // imageUrl stays empty and Post stays disabled; otherwise the file at realPath is
                // uploaded under the "COMMUNITY" type.
                if (realPath == null) {
                    Toast.makeText(this, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
                    updateSubmitState();
                } else {
                    updateSubmitState();
                    ApiClient.apiService.uploadImage("COMMUNITY", realPath, new PhotoUploadCallback(this));
                }
            }
        }
    }

    /**
     * Palette.Builder.generate with a listener computes the swatches off the calling thread, so
     * accentColor changes some time after this call returns.
     */
    public final void generateAccentColor(@NonNull Bitmap bitmap) {
        new Palette.Builder(bitmap).generate(palette -> {
            // Prefers the dark vibrant swatch and falls back to the dominant one, leaving
            // accentColor unchanged when neither exists; masking with 0xFFFFFF drops the alpha
            // byte and %06X zero-pads, so 0xFF1A2B3C gives "#1A2B3C" and 0xFF00000F gives
            // "#00000F".
            if (palette.getDarkVibrantSwatch() != null) {
                accentColor = String.format("#%06X", (0xFFFFFF & palette.getDarkVibrantSwatch().getRgb()));
            } else if (palette.getDominantSwatch() != null) {
                accentColor = String.format("#%06X", (0xFFFFFF & palette.getDominantSwatch().getRgb()));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the superclass has handled back, which normally finishes the activity.
        AppUtils.logEvent("Clicked Back on Create Community");
    }

    /**
     * Description is not checked and may stay empty; title, tagline and imageUrl must all be
     * non-empty for Post to be enabled.
     */
    public final void updateSubmitState() {
        if (TextUtils.isEmpty(titleBox.getText())) {
            headerFragment.setPostEnabled(false);
        } else {
            if (TextUtils.isEmpty(taglineBox.getText())) {
                headerFragment.setPostEnabled(false);
            } else {
                if (TextUtils.isEmpty(imageUrl)) {
                    headerFragment.setPostEnabled(false);
                } else {
                    headerFragment.setPostEnabled(true);
                }
            }
        }
    }

    /**
     * Resets the image state and makes the upload area clickable again; accentColor keeps its last
     * value.
     */
    public final void clearUploadedImage() {
        imageUrl = "";
        imageUri = null;
        uploadImageContainer.setClickable(true);
        imageViewRemoveUploadedImage.setVisibility(View.GONE);
        imageViewUploadedImage.setImageDrawable(null);
        frameLayoutUploadedImage.setVisibility(View.GONE);
        updateSubmitState();
    }

    /**
     * Changes only the header text; the Post click handler reads the isEditMode field, not this
     * argument.
     */
    public final void setHeaderForMode(boolean isEditMode) {
        if (isEditMode) {
            headerFragment.setTitle("Edit Community");
            headerFragment.setPostText("Update");
        } else {
            headerFragment.setTitle(getString(R.string.create_community_activity_header));
            headerFragment.setPostText("Create");
        }
    }

    /**
     * Packs the community into exactly the extras onCreate reads in edit mode; the id goes through
     * String.valueOf because onCreate reads it with getString.
     */
    public static void startEditMode(Context context, Community community) {
        Intent intent = new Intent(context, CreateCommunityActivity.class);
        intent.putExtra("IS_EDIT_MODE", true);
        intent.putExtra("ARG_COMMUNITY_ID", String.valueOf(community.getId()));
        intent.putExtra("ARG_IMAGE_URL", community.getImage());
        intent.putExtra("ARG_COMMUNITY_NAME", community.getName());
        intent.putExtra("ARG_COMMUNITY_TAG_LINE", community.getTagLine());
        intent.putExtra("ARG_DESCRIPTION", community.getDescription());
        intent.putExtra("ACCENT_COLOR", community.getAccentColor());
        context.startActivity(intent);
    }

    // Static accessors for code outside this class.
    public static void callGenerateAccentColor(CreateCommunityActivity activity, Bitmap bitmap) {
        activity.generateAccentColor(bitmap);
    }

    public static void callClearUploadedImage(CreateCommunityActivity activity) {
        activity.clearUploadedImage();
    }

    public static HeaderFragment getHeaderFragment(CreateCommunityActivity activity) {
        return activity.headerFragment;
    }

    /**
     * Stores url on the activity and returns it unchanged; it does not refresh the Post state, so
     * callUpdateSubmitState is needed for Post to reflect the new value.
     */
    public static String setImageUrl(CreateCommunityActivity activity, String url) {
        activity.imageUrl = url;
        return url;
    }

    public static void callUpdateSubmitState(CreateCommunityActivity activity) {
        activity.updateSubmitState();
    }

    /**
     * Returns flag unchanged; the activity argument is not used.
     */
    public static boolean echoFlag(CreateCommunityActivity activity, boolean flag) {
        return flag;
    }
}
