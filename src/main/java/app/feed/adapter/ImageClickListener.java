/*
 * Opens the full-screen image viewer for a post card. The image URL goes in as an intent extra,
 * and the transition animates from the card's link preview image as a shared element named
 * "image".
 */
package app.feed.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.common.activity.ImageViewerActivity;

public class ImageClickListener implements View.OnClickListener {
    public final String imageUrl;
    public final PostSearchCard card;

    public ImageClickListener(PostSearchCard card, String imageUrl) {
        this.card = card;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(card.getContext(), ImageViewerActivity.class);
        intent.putExtra("image_url", imageUrl);
        // The card's context is cast to Activity, so a card built with any other kind of Context
        // makes this tap throw ClassCastException.
        final ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) card.getContext(),
                PostSearchCard.getLinkPreviewImage(card), "image");
        card.getContext().startActivity(intent, options.toBundle());
    }
}
