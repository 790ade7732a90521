/*
 * Glide target that shows a loaded bitmap in the create-community image view and asks the activity
 * to derive an accent colour from it. Unlike CoverImageTarget, it leaves the upload container,
 * loader and remove button unchanged.
 */
package app.communities.callbacks;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenroza.app.features.communities.CreateCommunityActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ThumbnailTarget extends SimpleTarget {

    public final CreateCommunityActivity activity;

    public ThumbnailTarget(CreateCommunityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
        Bitmap bitmap = (Bitmap) o;
        activity.imageViewUploadedImage.setImageBitmap(bitmap);
        CreateCommunityActivity.callGenerateAccentColor(activity, bitmap);
    }
}
