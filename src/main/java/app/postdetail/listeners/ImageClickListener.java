/*
 * Opens the image viewer for a card's image and passes along its URL. The tapped ImageView
 * animates into the new screen as a shared element named "image".
 */
package app.postdetail.listeners;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.common.activity.ImageViewerActivity;

import app.base.HomeActivity;

public class ImageClickListener implements View.OnClickListener {
    public final PostDetailCardBase holder;
    public final String imageUrl;
    public final ImageView imageView;

    public ImageClickListener(PostDetailCardBase holder, String imageUrl, ImageView productImage) {
        this.holder = holder;
        this.imageUrl = imageUrl;
        this.imageView = productImage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.getContext(), ImageViewerActivity.class);
        intent.putExtra("image_url", imageUrl);
        // The card's context must be a HomeActivity, or this cast throws.
        Activity activity = (HomeActivity) holder.getContext();
        // Apply activity transition
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(activity, imageView, "image");
        activity.startActivity(intent, options.toBundle());
    }
}
