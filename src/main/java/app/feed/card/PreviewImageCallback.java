/*
 * Reacts to Picasso's result when loading a feed card's preview image, changing the card only when
 * the load fails and doing nothing on success.
 */
package app.feed.card;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import com.squareup.picasso.Callback;

public class PreviewImageCallback implements Callback {
    public final FeedPostCardNew card;

    public PreviewImageCallback(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    /**
     * Hides the preview and collapses the comment layout. onSuccess changes nothing.
     */
    @Override
    public void onError() {
        FeedPostCardNew.showNoPreviewOf(this.card);
        FeedPostCardNew.updateCommentLayoutOf(this.card, false);
    }

    @Override
    public void onSuccess() {
    }
}
