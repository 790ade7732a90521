/*
 * Shows a user's name, an address line and a swipeable gallery of profile pictures in a
 * transparent dialog with no title bar. onCreate binds the views, hides both arrow buttons and
 * wires the close, arrow, touch and back-key listeners. It then requests the picture list from the
 * API with a ProfilePicturesCallback, which stores the array through setPictures and calls
 * showCurrent. After that, pictureIndex is the shared cursor moved by showNext,
 * ProfilePreviousListener and onFling. showCurrent reads the small and large URLs from the entry
 * at that index, sets the arrows for the position and loads both images.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;
import app.image.ImageLoader;
import app.session.UserPrefs;
import util.text.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.User;

public class EnlargedProfileDialog extends Dialog implements GestureDetector.OnGestureListener {
    public User user;
    /**
     * Zero-based cursor into pictures. Every mover keeps it within 0..size-1, and showCurrent does
     * nothing when it is at or past the end, which includes the empty array.
     */
    public int pictureIndex;
    /**
     * Starts empty, so showNext and showCurrent do nothing until the API response replaces the
     * array.
     */
    public JsonArray pictures = new JsonArray();

    public ImageView userPic;
    public ImageView userPicLarge;
    public TextView fullNameView;
    public TextView detailsView;
    public ImageView nextButton;
    public ImageView previousButton;
    /**
     * Built in the constructor with this dialog as its listener. ProfileTouchListener feeds it the
     * large image's touch events, so onFling can change pictures.
     */
    public GestureDetector gestureDetector;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float vX, float vY) {
        boolean left = false, top = false;
        float x1 = startEvent.getX(), x2 = endEvent.getX(), y1 = startEvent.getY(), y2 = endEvent.getY();

        if (x1 < x2) {
            // Same lower bound as ProfilePreviousListener, so a right swipe on the first picture
            // leaves it shown.
            if (pictureIndex > 0) {
                pictureIndex--;
                showCurrent();
            }
            left = true;
        }

        if (x1 > x2) {
            showNext();
            left = false;
        }

        if (y1 < y2) {
            top = false;
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public EnlargedProfileDialog(Context context, User user) {
        super(context);
        this.user = user;
        gestureDetector = new GestureDetector(this);
    }

    /**
     * Static accessors let the callback classes in this package reach the pictures array and the
     * next button.
     */
    public static JsonArray getPictures(EnlargedProfileDialog dialog) {
        return dialog.pictures;
    }

    public static ImageView getNextButton(EnlargedProfileDialog dialog) {
        return dialog.nextButton;
    }

    @Override
    public void onCreate(Bundle save) {
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If inflation fails, the dialog closes itself rather than running the view lookups below
        // against a missing layout.
        try {
            setContentView(R.layout.popup_enlarged_profile);
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
            return;
        }
        // A transparent window background means only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().getAttributes().windowAnimations = R.style.EnlargedProfileDialogAnimation;

        setOnKeyListener(new EnlargedProfileKeyListener(this));

        userPic = (ImageView) findViewById(R.id.p_enlarged_profile_userpic);
        userPicLarge = (ImageView) findViewById(R.id.p_enlarged_profile_userpic_large);

        fullNameView = (TextView) findViewById(R.id.p_enlarged_profile_fullname);
        detailsView = (TextView) findViewById(R.id.p_enlarged_profile_details);

        ImageView close = (ImageView) findViewById(R.id.p_enlarged_profile_close);

        if (close != null) {
            close.setOnClickListener(new ProfileCloseListener(this));
        }

        nextButton = (ImageView) findViewById(R.id.p_enlarged_profile_next);
        previousButton = (ImageView) findViewById(R.id.p_enlarged_profile_previous);

        // Arrows start hidden; ProfilePicturesCallback and showCurrent reveal them once the
        // picture count is known.
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
            nextButton.setOnClickListener(new ProfileNextListener(this));
        }

        if (previousButton != null) {
            previousButton.setVisibility(View.GONE);
            previousButton.setOnClickListener(new ProfilePreviousListener(this));
        }

        if (userPicLarge != null) {
            userPicLarge.setOnTouchListener(new ProfileTouchListener(this));
        }

        String fullName = user.firstName + " " + user.lastName;
        fullNameView.setText(fullName);


        String aptNumber, aptBlock, fullAddress;
        aptNumber = user.apartmentFlatNumber;
        aptBlock = user.apartmentTower;

        // With the apartment preference on and a non-empty tower, the line is the flat number and
        // tower joined with ", ". Otherwise area and location are used: both present gives area,
        // ", ", location; only one present gives that one.
        if (UserPrefs.prefs.getBoolean("is_apartment", false) && !aptBlock.isEmpty()) {
            fullAddress = StringUtils.join(aptNumber, ", ", aptBlock);
        } else {
            aptNumber = user.area;
            aptBlock = user.location;
            fullAddress = aptBlock;

            if (!TextUtils.isEmpty(aptNumber)) {
                if (TextUtils.isEmpty(aptBlock)) {
                    fullAddress = aptNumber;
                } else {
                    fullAddress = StringUtils.join(aptNumber, ", ", aptBlock);
                }
            }
        }

        // A result that is blank or only whitespace hides the details line instead of showing
        // empty text.
        if (fullAddress.trim().length() > 0) {
            detailsView.setText(fullAddress);
            detailsView.setVisibility(View.VISIBLE);
        } else {
            detailsView.setVisibility(View.GONE);
        }

        // Asynchronous. Until ProfilePicturesCallback runs, pictures stays empty and no image is
        // loaded by this class.
        ApiClient.apiService.getProfilePictures(user.id, "VIEW_ORDER", new ProfilePicturesCallback(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Applies the animation style again each time the dialog starts, on top of the attribute
        // set in onCreate.
        getWindow().setWindowAnimations(R.style.EnlargedProfileDialogAnimation);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Stores the list and hands the stored value back
    public static JsonArray setPictures(EnlargedProfileDialog dialog, JsonArray pictures) {
        dialog.pictures = pictures;
        return pictures;
    }

    public void showNext() {
        // Advances only when another entry exists. For example, with 3 pictures, index 2 stays at
        // 2.
        if (pictureIndex + 1 < pictures.size()) {
            pictureIndex++;
            showCurrent();
        }
    }

    public void showCurrent() {
        // Also covers the empty array, where index 0 equals size 0.
        if (pictureIndex >= pictures.size()) {
            return;
        }

        // Each entry must be a JSON object with string fields profile_picture and
        // profile_picture_large; any other shape fails these casts.
        JsonObject picture = (JsonObject) pictures.get(pictureIndex);
        String defaultProfilePicUrl = ((JsonPrimitive) picture.get("profile_picture")).getAsString();
        String enlargedProfilePicUrl = ((JsonPrimitive) picture.get("profile_picture_large")).getAsString();

        // Clears both views first, so the previous picture is not left showing while the new URLs
        // load.
        userPic.setImageResource(R.color.transparent);
        userPicLarge.setImageResource(R.color.transparent);

        // With 3 pictures, index 0 shows only next, index 2 shows only previous and index 1 shows
        // both. With 1 picture, previous is hidden and next is left as it was.
        if (pictureIndex == 0) {
            previousButton.setVisibility(View.GONE);
            if (pictures.size() > 1) {
                nextButton.setVisibility(View.VISIBLE);
            }
        } else if (pictureIndex + 1 == pictures.size()) {
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadUrl(getContext(), defaultProfilePicUrl, userPic);
        ImageLoader.loadUrl(getContext(), enlargedProfilePicUrl, userPicLarge);
    }
}
