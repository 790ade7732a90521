/*
 * Square tile that shows either one bound profile picture or an add-new action. bind copies the
 * picture's id, large URL and four boolean flags from a JSON object. It then swaps the add-new
 * action for the loader and picture, starts an asynchronous load through ImageLoader, attaches
 * click handlers for remove, edit, default toggle and refresh, and disables the tile. clear resets
 * those fields, restores the add-new action and re-enables the tile. showLoader, which
 * EditProfilePicActivity calls when an upload starts, changes only the loader and add-new action,
 * and onMeasure keeps the tile as tall as it is wide.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import app.account.listeners.EditProfilePicPhotoListener;
import app.account.listeners.ProfilePicRemoveClickListener;
import app.account.listeners.ProfilePicDefaultToggleListener;
import app.account.listeners.ProfilePicLoadListener;
import app.account.listeners.ProfilePicRefreshClickListener;
import app.image.ImageLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class AddProfilePicView extends FrameLayout {

    public ImageView pictureView;
    public ImageView checkboxView;
    public ImageView removeView;
    public ImageView editView;
    public ImageView refreshView;
    public FenrozaLoaderView loaderView;

    /**
     * Set only by bind and reset by clear; until bind runs, pictureId and largePictureUrl are null
     * and the flags are false.
     */
    public String pictureId;
    public String largePictureUrl;
    public boolean facebookPicture;
    public boolean defaultPicture;
    public boolean instagramPicture;
    public boolean googlePicture;

    /**
     * Starts null, and the edit handler in bind does nothing while it is null. ProfilePicListener
     * declares no methods, so the edit handler casts this field to EditProfilePicPhotoListener to
     * reach its activity; EditProfilePicActivity sets exactly that type on all four slots.
     */
    public ProfilePicListener listener;
    /**
     * Defaults to true; EditProfilePicActivity sets it to false on the first slot when only one
     * picture exists.
     */
    public boolean removable = true;

    public AddProfilePicView(Context context) {
        super(context);
        initViews(context);
    }

    public AddProfilePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AddProfilePicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Must run from every constructor: inflating with this as the root attaches the layout's
     * children, and each field is then looked up among them. The checkbox and the remove, edit and
     * refresh controls start hidden.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.profile_pic_view, this);
        loaderView = (FenrozaLoaderView) findViewById(R.id.fenroza_loader_phonenumber_submit);
        pictureView = (ImageView) findViewById(R.id.picture);
        checkboxView = (ImageView) findViewById(R.id.checkbox);
        checkboxView.setVisibility(View.GONE);
        removeView = (ImageView) findViewById(R.id.imageview_remove_picture);
        removeView.setVisibility(View.GONE);
        editView = (ImageView) findViewById(R.id.imageview_edit_picture);
        editView.setVisibility(View.GONE);
        refreshView = (ImageView) findViewById(R.id.imageview_refresh_fb_picture);
        refreshView.setVisibility(View.GONE);
    }

    public void setListener(ProfilePicListener listener) {
        this.listener = listener;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    /**
     * These static accessors take the view as an argument and read or write its fields directly;
     * isRemovable and canBeRemoved return the same field.
     */
    public static boolean isInstagramPicture(AddProfilePicView view) {
        return view.instagramPicture;
    }

    public static boolean isGooglePicture(AddProfilePicView view) {
        return view.googlePicture;
    }

    public static boolean isFacebookPicture(AddProfilePicView view) {
        return view.facebookPicture;
    }

    public static boolean isDefaultPicture(AddProfilePicView view) {
        return view.defaultPicture;
    }

    public static boolean isRemovable(AddProfilePicView view) {
        return view.removable;
    }

    public static ProfilePicListener getListener(AddProfilePicView view) {
        return view.listener;
    }

    public static String getPictureId(AddProfilePicView view) {
        return view.pictureId;
    }

    public static boolean canBeRemoved(AddProfilePicView view) {
        return view.removable;
    }

    /**
     * Stores the flag and returns the value passed in, not the previous one.
     */
    public static boolean setDefaultPicture(AddProfilePicView view, boolean defaultPicture) {
        view.defaultPicture = defaultPicture;
        return defaultPicture;
    }

    /**
     * Copies six fields out of the picture and loads the large image. The casts assume every key
     * holds a JsonPrimitive. Only the listener types set here are wired, and this method doesn't change the
     * controls' visibility.
     */
    public void bind(JsonObject picture) {
        // Precondition: all six keys are present; a missing key yields null, and the following
        // getAs call then throws.
        this.pictureId = ((JsonPrimitive) picture.get("id")).getAsString();
        this.facebookPicture = ((JsonPrimitive) picture.get("is_facebook_dp")).getAsBoolean();
        this.instagramPicture = ((JsonPrimitive) picture.get("is_insta_dp")).getAsBoolean();
        this.googlePicture = ((JsonPrimitive) picture.get("is_google_dp")).getAsBoolean();
        this.defaultPicture = ((JsonPrimitive) picture.get("is_default")).getAsBoolean();
        this.largePictureUrl = ((JsonPrimitive) picture.get("profile_picture_large")).getAsString();
        // The loader is shown before the image request starts, and ProfilePicLoadListener receives
        // the load result for this view.
        loaderView.setVisibility(VISIBLE);
        findViewById(R.id.action_add_new).setVisibility(GONE);
        pictureView.setVisibility(VISIBLE);
        ImageLoader.loadUrlWithCallback(getContext(), this.largePictureUrl, pictureView, new ProfilePicLoadListener(this));
        removeView.setOnClickListener(new ProfilePicRemoveClickListener(this));
        // Acts only when a listener is set and a picture is bound; it hands this picture's id to
        // EditProfilePicActivity, which stores it as pending and opens the image picker.
        editView.setOnClickListener(v -> {
            if (listener != null && pictureId != null) {
                EditProfilePicActivity.startReplacingPicture(((EditProfilePicPhotoListener) listener).activity, pictureId);
            }
        });
        pictureView.setOnClickListener(new ProfilePicDefaultToggleListener(this));
        refreshView.setOnClickListener(new ProfilePicRefreshClickListener(this));
        // A disabled view consumes touches without performing a click, so EditProfilePicActivity's
        // tile click, which opens the picker, does nothing for a filled slot; clear re-enables it.
        setEnabled(false);
    }

    /**
     * Only the add-new action and the loader change, so the tile's picture fields keep their
     * previous values.
     */
    public void showLoader() {
        findViewById(R.id.action_add_new).setVisibility(GONE);
        loaderView.setVisibility(VISIBLE);
    }

    /**
     * Resets all six picture fields and blanks the image with a transparent resource. It then
     * re-enables the tile so a click can add a picture. The click listeners attached in bind stay
     * attached.
     */
    public void clear() {
        this.pictureId = null;
        this.facebookPicture = false;
        this.defaultPicture = false;
        this.instagramPicture = false;
        this.googlePicture = false;
        this.largePictureUrl = null;
        loaderView.setVisibility(View.GONE);
        pictureView.setImageResource(R.color.transparent);
        checkboxView.setVisibility(View.GONE);
        removeView.setVisibility(View.GONE);
        findViewById(R.id.action_add_new).setVisibility(VISIBLE);
        setEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Example: an exact width spec of 300 pixels yields a 300 by 300 tile, whatever height the
        // parent offered.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int firstPadding = getPaddingLeft() + getPaddingRight() + ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin
            + ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;

        // The spec size is used as is in every mode; it already includes padding and excludes
        // margins.
        setMeasuredDimension(widthSize, widthSize);
    }

    public interface ProfilePicListener {}

}
