/*
 * Glide target for the cover image chosen on the create-community screen. It shows the bitmap,
 * asks the activity to derive an accent colour from it and switches the upload area to its
 * finished state.
 */
package app.communities.callbacks;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenroza.app.features.communities.CreateCommunityActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class CoverImageTarget extends SimpleTarget {

    public final CreateCommunityActivity activity;

    public CoverImageTarget(CreateCommunityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        activity.imageViewUploadedImage.setImageBitmap(bitmap);
        CreateCommunityActivity.callGenerateAccentColor(activity, bitmap);
        // Locks the upload container against further taps, hides the loader and shows the remove
        // button.
        activity.uploadImageContainer.setClickable(false);
        activity.uploadImageLoader.setVisibility(View.GONE);
        activity.imageViewRemoveUploadedImage.setVisibility(View.VISIBLE);
    }
}
